/*
 * Stand-in for Polyglot's polyglot.ast.Eval (Polyglot is not served by any registry): an expression statement
 */
package polyglot.ast;

import polyglot.util.Position;
import polyglot.visit.NodeVisitor;

public class Eval extends ForUpdate {
	protected Expr expr;

	public Eval(Position position, Expr expr) {
		super(position);
		this.expr = expr;
	}

	public Expr expr() {
		return expr;
	}

	@Override
	public Node visitChildren(NodeVisitor v) {
		expr = visitChild(expr, v);
		return this;
	}

	@Override
	protected String print(String indent) {
		return expr + ";";
	}
}
