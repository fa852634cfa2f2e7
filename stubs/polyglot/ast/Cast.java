/*
 * Stand-in for Polyglot's polyglot.ast.Cast (Polyglot is not served by any registry).
 */
package polyglot.ast;

import polyglot.util.Position;
import polyglot.visit.NodeVisitor;

public class Cast extends Expr {
	protected TypeNode castType;
	protected Expr expr;

	public Cast(Position position, TypeNode castType, Expr expr) {
		super(position);
		this.castType = castType;
		this.expr = expr;
	}

	public Expr expr() {
		return expr;
	}

	/**
	 * Skips the type node, which Polyglot's Cast also visits.
	 */
	@Override
	public Node visitChildren(NodeVisitor v) {
		expr = visitChild(expr, v);
		return this;
	}

	@Override
	protected String print(String indent) {
		return "((" + castType + ") " + expr + ")";
	}
}
