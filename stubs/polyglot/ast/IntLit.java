/*
 * Stand-in for Polyglot's polyglot.ast.IntLit (Polyglot is not served by any registry): an integer literal
 */
package polyglot.ast;

import polyglot.util.Position;

public class IntLit extends Lit {
	protected long value;

	public IntLit(Position position, long value, String text) {
		super(position, text);
		this.value = value;
	}

	public long value() {
		return value;
	}
}
