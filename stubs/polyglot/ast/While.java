/*
 * Stand-in for Polyglot's polyglot.ast.While (Polyglot is not served by any registry).
 */
package polyglot.ast;

import polyglot.util.Position;
import polyglot.visit.NodeVisitor;

public class While extends Stmt implements Loop {
	protected Expr cond;
	protected Stmt body;

	public While(Position position, Expr cond, Stmt body) {
		super(position);
		this.cond = cond;
		this.body = body;
	}

	public Expr cond() {
		return cond;
	}

	public Stmt body() {
		return body;
	}

	/**
	 * Changes this node in place; Polyglot returns a copy when a child changes.
	 */
	@Override
	public Node visitChildren(NodeVisitor v) {
		cond = visitChild(cond, v);
		body = visitChild(body, v);
		return this;
	}

	@Override
	protected String print(String indent) {
		return "while (" + cond + ") " + body.print(indent);
	}
}
