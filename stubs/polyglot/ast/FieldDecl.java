/*
 * Stand-in for Polyglot's polyglot.ast.FieldDecl (Polyglot is not served by any registry): a field declaration, printed as written
 */
package polyglot.ast;

import polyglot.types.FieldInstance;
import polyglot.util.Position;
import polyglot.visit.NodeVisitor;

public class FieldDecl extends Node {
	protected String text;
	protected TypeNode type;
	protected String name;
	protected Expr init;
	protected FieldInstance fi;

	public FieldDecl(Position position, String text, TypeNode type, String name, Expr init, FieldInstance fi) {
		super(position);
		this.text = text;
		this.type = type;
		this.name = name;
		this.init = init;
		this.fi = fi;
	}

	public String name() {
		return name;
	}

	public TypeNode type() {
		return type;
	}

	public FieldInstance fieldInstance() {
		return fi;
	}

	@Override
	public Node visitChildren(NodeVisitor v) {
		init = visitChild(init, v);
		return this;
	}

	/**
	 * Prints the parsed text, so changes to init never show; Polyglot prints the parts.
	 */
	@Override
	protected String print(String indent) {
		return text;
	}
}
