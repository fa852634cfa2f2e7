/*
 * A boolean literal whose constructor sets its type to Bool, so no .type call is needed. unapply
 * exposes only the value for Scala matching.
 */
package lordevio.bool;

import lordevio.Expr;
import lordevio.Visitor;
import lordevio.type.TypesFactory;

public class BoolLitExpr extends Expr {
	protected boolean value;

	public BoolLitExpr(final boolean value) {
		this.value = value;
		this.type = TypesFactory.Bool;
	}

	public boolean value() { return value; }

	@Override
	public <T> T accept(final Visitor<T> v) { return v.visit(this); }

	public static scala.Option<Boolean> unapply(BoolLitExpr e) {
		return scala.Option.apply(e.value);
	}
}
