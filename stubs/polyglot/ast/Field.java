/*
 * Stand-in for Polyglot's polyglot.ast.Field (Polyglot is not served by any registry): a field access
 */
package polyglot.ast;

import polyglot.types.FieldInstance;
import polyglot.util.Position;
import polyglot.visit.NodeVisitor;

public class Field extends Expr {
	protected Receiver target;
	protected Id name;
	protected FieldInstance fi;

	public Field(Position position, Receiver target, Id name) {
		super(position);
		this.target = target;
		this.name = name;
	}

	public Receiver target() {
		return target;
	}

	public String name() {
		return name.id();
	}

	public FieldInstance fieldInstance() {
		return fi;
	}

	public Field fieldInstance(FieldInstance fi) {
		this.fi = fi;
		return this;
	}

	@Override
	public Node visitChildren(NodeVisitor v) {
		target = visitChild((Node) target, v);
		return this;
	}

	/**
	 * A field with no written target prints without one.
	 */
	@Override
	protected String print(String indent) {
		String t = target.toString();
		return (t.isEmpty() ? "" : t + ".") + name;
	}
}
