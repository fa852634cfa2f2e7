package lordevio.list;

import lordevio.Expr;
import lordevio.Visitor;

/**
 * The empty list of the list type it is given.
 */
public class EmptyListExpr extends Expr {
	@Override
	public <T> T accept(final Visitor<T> v) { return v.visit(this); }
}
