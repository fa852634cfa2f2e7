/*
 * Stand-in for Polyglot's polyglot.ast.BooleanLit (Polyglot is not served by any registry).
 */
package polyglot.ast;

import polyglot.util.Position;

public class BooleanLit extends Lit {
	protected boolean value;

	public BooleanLit(Position position, boolean value, String text) {
		super(position, text);
		this.value = value;
	}

	public boolean value() {
		return value;
	}
}
