/*
 * A variable whose type is optional at construction. Equality and hashing use the name only, and
 * Substitutor and ListCompExprLifter match variables through equals.
 */
package lordevio.bool;

import lordevio.Expr;
import lordevio.Visitor;
import lordevio.type.Type;

/**
 * A variable. Two variables are equal when their names are.
 */
public class VarExpr extends Expr {
	protected String name;

	public VarExpr(final String name) {
		this.name = name;
	}

	public VarExpr(final String name, final Type type) {
		this.name = name;
		this.type = type;
	}

	public String name() { return name; }

	@Override
	public boolean equals(Object o) {
		// The type is ignored, so two variables named x with different types are equal.
		return o instanceof VarExpr && ((VarExpr) o).name.equals(name);
	}

	@Override
	public int hashCode() { return name.hashCode(); }

	@Override
	public <T> T accept(final Visitor<T> v) { return v.visit(this); }

	public static scala.Option<scala.Tuple2<String, Type>> unapply(VarExpr e) {
		return scala.Option.apply(new scala.Tuple2<>(e.name, e.type));
	}
}
