/*
 * The list indexing node: a call named get whose arguments are the list, then the index, read back
 * by position.
 */
package lordevio.list;

import java.util.Arrays;

import lordevio.Expr;
import lordevio.Visitor;
import lordevio.bool.CallExpr;

public class GetExpr extends CallExpr {
	public GetExpr(final Expr list, final Expr index) {
		super("get", Arrays.asList(list, index));
	}

	public Expr list() { return args.get(0); }
	public Expr index() { return args.get(1); }

	@Override
	public <T> T accept(final Visitor<T> v) { return v.visit(this); }
}
