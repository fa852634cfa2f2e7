/*
 * Stores the array and its indices as the flat argument list of a call named select, so generic
 * call printing covers it, while the accessors slice the list back apart.
 */
package lordevio.array;

import java.util.ArrayList;
import java.util.List;

import lordevio.Expr;
import lordevio.Visitor;
import lordevio.bool.CallExpr;

/**
 * select(a, i, ...): the element of array a at the indices, one per dimension taken.
 */
public class SelectExpr extends CallExpr {
	public SelectExpr(final Expr array, final List<? extends Expr> index) {
		super("select", join(array, index, null));
	}

	/**
	 * StoreExpr passes a value to append last, and null means none. Example: a, [i, j], v gives
	 * [a, i, j, v].
	 */
	static List<Expr> join(final Expr array, final List<? extends Expr> index, final Expr value) {
		List<Expr> args = new ArrayList<Expr>();
		args.add(array);
		args.addAll(index);
		if (value != null) args.add(value);
		return args;
	}

	public Expr array() { return args.get(0); }
	public List<Expr> index() { return args.subList(1, args.size()); }

	@Override
	public <T> T accept(final Visitor<T> v) { return v.visit(this); }
}
