/*
 * Stand-in for Polyglot's polyglot.ast.Local (Polyglot is not served by any registry): a use of a local variable or parameter
 */
package polyglot.ast;

import polyglot.types.LocalInstance;
import polyglot.types.VarInstance;
import polyglot.util.Position;

public class Local extends Expr {
	protected Id name;
	protected LocalInstance li;

	public Local(Position position, Id name) {
		super(position);
		this.name = name;
	}

	public LocalInstance localInstance() {
		return li;
	}

	public Local localInstance(LocalInstance li) {
		this.li = li;
		return this;
	}

	public VarInstance varInstance() {
		return li;
	}

	@Override
	protected String print(String indent) {
		return name.id();
	}
}
