package lordevio.bool;

import lordevio.Expr;
import lordevio.Visitor;

/**
 * The null value of the type it is given.
 */
public class NullExpr extends Expr {
	@Override
	public <T> T accept(final Visitor<T> v) { return v.visit(this); }
}
