/*
 * An expression node for a floating-point literal, whose type is fixed to TypesFactory.Float when
 * it is built.
 */
package lordevio.integer;

import lordevio.Expr;
import lordevio.Visitor;
import lordevio.type.TypesFactory;

public class FloatLitExpr extends Expr {
	protected double value;

	public FloatLitExpr(final double value) {
		this.value = value;
		this.type = TypesFactory.Float;
	}

	public double value() { return value; }

	@Override
	public <T> T accept(final Visitor<T> v) { return v.visit(this); }
}
