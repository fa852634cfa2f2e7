/*
 * Stand-in for Polyglot's polyglot.ast.Expr (Polyglot is not served by any registry).
 */
package polyglot.ast;

import polyglot.types.Type;
import polyglot.util.Position;

public abstract class Expr extends Node implements Receiver {
	protected Type type;

	protected Expr(Position position) {
		super(position);
	}

	public Type type() {
		return type;
	}

	public Expr type(Type type) {
		this.type = type;
		return this;
	}
}
