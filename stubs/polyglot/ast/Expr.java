/*
 * Stand-in for Polyglot's polyglot.ast.Expr (Polyglot is not served by any registry).
 */
package polyglot.ast;

import polyglot.types.Type;
import polyglot.util.Position;

public abstract class Expr extends Node implements Receiver {
	protected Type type;
	protected boolean parenthesized;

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

	/**
	 * Marks an expression that is written in parentheses, which it then prints.
	 */
	public Expr parenthesized() {
		this.parenthesized = true;
		return this;
	}

	@Override
	public String toString() {
		return parenthesized ? "(" + super.toString() + ")" : super.toString();
	}
}
