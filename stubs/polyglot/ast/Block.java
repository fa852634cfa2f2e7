/*
 * Stand-in for Polyglot's polyglot.ast.Block (Polyglot is not served by any registry).
 */
package polyglot.ast;

import java.util.ArrayList;
import java.util.List;
import polyglot.util.Position;
import polyglot.visit.NodeVisitor;

public class Block extends Stmt {
	protected List<Stmt> statements;

	public Block(Position position, List<Stmt> statements) {
		super(position);
		this.statements = new ArrayList<Stmt>(statements);
	}

	public List<Stmt> statements() {
		return statements;
	}

	/**
	 * Mutates in place; Polyglot copies the node when a statement changes.
	 */
	@Override
	public Node visitChildren(NodeVisitor v) {
		statements = visitList(statements, v);
		return this;
	}

	@Override
	protected String print(String indent) {
		StringBuilder sb = new StringBuilder("{\n");
		for (Stmt s : statements) sb.append(indent + "    " + s.print(indent + "    ") + "\n");
		return sb + indent + "}";
	}
}
