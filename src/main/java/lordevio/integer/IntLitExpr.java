/*
 * An expression node for an int literal, typed TypesFactory.Int when built, with an extractor that
 * lets Scala pattern matching bind its value.
 */
package lordevio.integer;

import lordevio.Expr;
import lordevio.Visitor;
import lordevio.type.TypesFactory;

public class IntLitExpr extends Expr {
	protected int value;

	public IntLitExpr(final int value) {
		this.value = value;
		this.type = TypesFactory.Int;
	}

	public int value() { return value; }

	@Override
	public <T> T accept(final Visitor<T> v) { return v.visit(this); }

	public static scala.Option<Integer> unapply(IntLitExpr e) {
		return scala.Option.apply(e.value);
	}
}
