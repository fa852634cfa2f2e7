/*
 * The list equality node: a call named equals on two lists, with the lists read back from its
 * arguments by position.
 */
package lordevio.list;

import java.util.Arrays;

import lordevio.Expr;
import lordevio.Visitor;
import lordevio.bool.CallExpr;

public class EqualsExpr extends CallExpr {
	public EqualsExpr(final Expr list1, final Expr list2) {
		super("equals", Arrays.asList(list1, list2));
	}

	public Expr list1() { return args.get(0); }
	public Expr list2() { return args.get(1); }

	@Override
	public <T> T accept(final Visitor<T> v) { return v.visit(this); }
}
