/*
 * Stand-in for Polyglot's polyglot.ast.FloatLit (Polyglot is not served by any registry): a floating point literal
 */
package polyglot.ast;

import polyglot.util.Position;

public class FloatLit extends Lit {
	protected double value;

	public FloatLit(Position position, double value, String text) {
		super(position, text);
		this.value = value;
	}

	public double value() {
		return value;
	}
}
