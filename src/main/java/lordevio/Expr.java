package lordevio;

import lordevio.type.Type;

/**
 * A node of the predicate language: an expression, or a declaration or whole program.
 */
public abstract class Expr {
	protected Type type;

	public abstract <T> T accept(Visitor<T> v);

	public Type type() {
		return type;
	}

	/**
	 * Sets the type and returns this node, so a new node can be typed where it is built.
	 */
	public Expr type(Type t) {
		type = t;
		return this;
	}
}
