/*
 * Stand-in for Polyglot's polyglot.ast.ArrayAccess (Polyglot is not served by any registry).
 */
package polyglot.ast;

import polyglot.util.Position;
import polyglot.visit.NodeVisitor;

public class ArrayAccess extends Expr {
	protected Expr array;
	protected Expr index;

	public ArrayAccess(Position position, Expr array, Expr index) {
		super(position);
		this.array = array;
		this.index = index;
	}

	public Expr array() {
		return array;
	}

	public Expr index() {
		return index;
	}

	/**
	 * Mutates this node; Polyglot copies it when a child changes.
	 */
	@Override
	public Node visitChildren(NodeVisitor v) {
		array = visitChild(array, v);
		index = visitChild(index, v);
		return this;
	}

	@Override
	protected String print(String indent) {
		return array + "[" + index + "]";
	}
}
