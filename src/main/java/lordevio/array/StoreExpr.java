package lordevio.array;

import java.util.List;

import lordevio.Expr;
import lordevio.Visitor;
import lordevio.bool.CallExpr;

/**
 * store(a, i, ..., v): array a with the element at the indices set to v.
 */
public class StoreExpr extends CallExpr {
	public StoreExpr(final Expr array, final List<? extends Expr> index, final Expr value) {
		super("store", SelectExpr.join(array, index, value));
	}

	public Expr array() { return args.get(0); }
	public List<Expr> index() { return args.subList(1, args.size() - 1); }
	public Expr value() { return args.get(args.size() - 1); }

	@Override
	public <T> T accept(final Visitor<T> v) { return v.visit(this); }
}
