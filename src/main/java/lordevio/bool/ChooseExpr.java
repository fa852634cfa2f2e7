package lordevio.bool;

import java.util.List;

import lordevio.Visitor;
import lordevio.Expr;

/**
 * choose(a0, ..., a{n-1}): one of its arguments, picked by synthesis. It takes the n-1 hole ids
 * id .. id+n-2 from a counter that all ChooseExprs share.
 */
public class ChooseExpr extends CallExpr {
	protected static int counter = 0;
	protected int id;

	public ChooseExpr(final List<? extends Expr> args) {
		this(args, counter);
		counter += args.size() - 1;
	}

	/**
	 * Rebuilds a choose under the ids it already has.
	 */
	public ChooseExpr(final List<? extends Expr> args, final int id) {
		super("choose", args);
		this.id = id;
	}

	public int getId() { return id; }

	@Override
	public <T> T accept(final Visitor<T> v) { return v.visit(this); }
}
