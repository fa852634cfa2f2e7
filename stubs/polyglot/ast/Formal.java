/*
 * Stand-in for Polyglot's polyglot.ast.Formal (Polyglot is not served by any registry): a parameter
 */
package polyglot.ast;

import polyglot.types.LocalInstance;
import polyglot.util.Position;

public class Formal extends Node {
	protected LocalInstance li;

	public Formal(Position position, LocalInstance li) {
		super(position);
		this.li = li;
	}

	public LocalInstance localInstance() {
		return li;
	}

	@Override
	protected String print(String indent) {
		return li.type() + " " + li.name();
	}
}
