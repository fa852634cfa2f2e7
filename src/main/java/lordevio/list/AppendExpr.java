/*
 * The list append node: a call named append whose two arguments are the list and the element, read
 * back by position.
 */
package lordevio.list;

import java.util.Arrays;

import lordevio.Expr;
import lordevio.Visitor;
import lordevio.bool.CallExpr;

public class AppendExpr extends CallExpr {
	public AppendExpr(final Expr list, final Expr elem) {
		super("append", Arrays.asList(list, elem));
	}

	public Expr list() { return args.get(0); }
	public Expr elem() { return args.get(1); }

	@Override
	public <T> T accept(final Visitor<T> v) { return v.visit(this); }
}
