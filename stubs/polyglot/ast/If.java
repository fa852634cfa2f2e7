/*
 * Stand-in for Polyglot's polyglot.ast.If (Polyglot is not served by any registry).
 */
package polyglot.ast;

import java.util.List;
import polyglot.util.Position;
import polyglot.visit.NodeVisitor;

public class If extends Stmt {
	protected Expr cond;
	protected Stmt consequent;
	protected Stmt alternative;

	public If(Position position, Expr cond, Stmt consequent, Stmt alternative) {
		super(position);
		this.cond = cond;
		this.consequent = consequent;
		this.alternative = alternative;
	}

	public Expr cond() {
		return cond;
	}

	public Stmt consequent() {
		return consequent;
	}

	public Stmt alternative() {
		return alternative;
	}

	@Override
	public Node visitChildren(NodeVisitor v) {
		cond = visitChild(cond, v);
		consequent = visitChild(consequent, v);
		alternative = visitChild(alternative, v);
		return this;
	}

	/**
	 * Before an else, a consequent that is no block is braced, so that the else cannot bind to an
	 * if inside it.
	 */
	@Override
	protected String print(String indent) {
		if (alternative == null) return "if (" + cond + ") " + consequent.print(indent);
		Stmt c = consequent instanceof Block ? consequent : new Block(position, List.of(consequent));
		return "if (" + cond + ") " + c.print(indent) + " else " + alternative.print(indent);
	}
}
