/*
 * Accesses a named field of a target. The field is a plain string, so visitors descend only into
 * the target. unapply gives target, field and type for Scala matching.
 */
package lordevio.bool;

import lordevio.Expr;
import lordevio.Visitor;
import lordevio.type.Type;

public class FieldExpr extends Expr {
	protected Expr target;
	protected String field;

	public FieldExpr(final Expr target, final String field) {
		this.target = target;
		this.field = field;
	}

	public Expr target() { return target; }
	public String field() { return field; }

	@Override
	public <T> T accept(final Visitor<T> v) { return v.visit(this); }

	public static scala.Option<scala.Tuple3<Expr, String, Type>> unapply(FieldExpr e) {
		return scala.Option.apply(new scala.Tuple3<>(e.target, e.field, e.type));
	}
}
