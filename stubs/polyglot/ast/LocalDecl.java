/*
 * Stand-in for Polyglot's polyglot.ast.LocalDecl (Polyglot is not served by any registry): a local variable declaration
 */
package polyglot.ast;

import polyglot.types.Flags;
import polyglot.types.LocalInstance;
import polyglot.util.Position;
import polyglot.visit.NodeVisitor;

public class LocalDecl extends Stmt {
	protected Flags flags;
	protected TypeNode type;
	protected Id name;
	protected Expr init;
	protected LocalInstance li;

	public LocalDecl(Position position, Flags flags, TypeNode type, Id name, Expr init) {
		super(position);
		this.flags = flags;
		this.type = type;
		this.name = name;
		this.init = init;
	}

	public LocalInstance localInstance() {
		return li;
	}

	public LocalDecl localInstance(LocalInstance li) {
		this.li = li;
		return this;
	}

	public Expr init() {
		return init;
	}

	public String name() {
		return name.id();
	}

	/**
	 * Visits only init; Polyglot's LocalDecl also visits its type and name nodes.
	 */
	@Override
	public Node visitChildren(NodeVisitor v) {
		init = visitChild(init, v);
		return this;
	}

	@Override
	protected String print(String indent) {
		return flags + type.print(indent) + " " + name + (init == null ? "" : " = " + init) + ";";
	}
}
