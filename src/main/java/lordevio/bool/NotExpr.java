/*
 * Logical negation of one operand; the operand is printed as nested, so an if operand gets
 * parentheses.
 */
package lordevio.bool;

import lordevio.Expr;
import lordevio.Visitor;

public class NotExpr extends Expr {
	protected Expr base;

	public NotExpr(final Expr base) {
		this.base = base;
	}

	public Expr base() { return base; }

	@Override
	public <T> T accept(final Visitor<T> v) { return v.visit(this); }
}
