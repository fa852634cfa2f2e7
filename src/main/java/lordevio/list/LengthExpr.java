/*
 * The list length node: a call named len whose only argument is the list.
 */
package lordevio.list;

import java.util.Arrays;

import lordevio.Expr;
import lordevio.Visitor;
import lordevio.bool.CallExpr;

public class LengthExpr extends CallExpr {
	public LengthExpr(final Expr list) {
		super("len", Arrays.asList(list));
	}

	public Expr list() { return args.get(0); }

	@Override
	public <T> T accept(final Visitor<T> v) { return v.visit(this); }
}
