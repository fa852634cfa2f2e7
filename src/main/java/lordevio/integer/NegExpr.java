/*
 * An expression node negating its base; unlike the literals it sets no type of its own, which the
 * TypeChecker adds.
 */
package lordevio.integer;

import lordevio.Expr;
import lordevio.Visitor;

public class NegExpr extends Expr {
	protected Expr base;

	public NegExpr(final Expr base) {
		this.base = base;
	}

	public Expr base() { return base; }

	@Override
	public <T> T accept(final Visitor<T> v) { return v.visit(this); }

	public static scala.Option<Expr> unapply(NegExpr e) {
		return scala.Option.apply(e.base);
	}
}
