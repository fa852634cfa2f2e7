/*
 * Stand-in for Polyglot's polyglot.ast.Return (Polyglot is not served by any registry).
 */
package polyglot.ast;

import polyglot.util.Position;
import polyglot.visit.NodeVisitor;

public class Return extends Stmt {
	protected Expr expr;

	public Return(Position position, Expr expr) {
		super(position);
		this.expr = expr;
	}

	@Override
	public Node visitChildren(NodeVisitor v) {
		expr = visitChild(expr, v);
		return this;
	}

	@Override
	protected String print(String indent) {
		return "return" + (expr == null ? "" : " " + expr) + ";";
	}
}
