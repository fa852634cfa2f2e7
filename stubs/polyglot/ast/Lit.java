/*
 * Stand-in for Polyglot's polyglot.ast.Lit (Polyglot is not served by any registry).
 */
package polyglot.ast;

import polyglot.util.Position;

public abstract class Lit extends Expr {
	protected String text;

	protected Lit(Position position, String text) {
		super(position);
		this.text = text;
	}

	@Override
	protected String print(String indent) {
		return text;
	}
}
