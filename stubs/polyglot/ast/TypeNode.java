/*
 * Stand-in for Polyglot's polyglot.ast.TypeNode (Polyglot is not served by any registry): a type as written
 */
package polyglot.ast;

import polyglot.types.Type;
import polyglot.util.Position;

public class TypeNode extends Node implements Receiver {
	protected Type type;
	protected String text;

	public TypeNode(Position position, Type type, String text) {
		super(position);
		this.type = type;
		this.text = text;
	}

	public Type type() {
		return type;
	}

	@Override
	protected String print(String indent) {
		return text;
	}
}
