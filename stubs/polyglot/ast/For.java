/*
 * Stand-in for Polyglot's polyglot.ast.For (Polyglot is not served by any registry).
 */
package polyglot.ast;

import java.util.ArrayList;
import java.util.List;
import polyglot.util.Position;
import polyglot.visit.NodeVisitor;

public class For extends Stmt implements Loop {
	protected List<Stmt> inits;
	protected Expr cond;
	protected List<ForUpdate> iters;
	protected Stmt body;

	public For(Position position, List<Stmt> inits, Expr cond, List<ForUpdate> iters, Stmt body) {
		super(position);
		this.inits = inits;
		this.cond = cond;
		this.iters = iters;
		this.body = body;
	}

	public List<Stmt> inits() {
		return inits;
	}

	public Expr cond() {
		return cond;
	}

	public List<ForUpdate> iters() {
		return iters;
	}

	public Stmt body() {
		return body;
	}

	/**
	 * The updates are visited before the body.
	 */
	@Override
	public Node visitChildren(NodeVisitor v) {
		// Each list and child is put back into this node, while Polyglot's For returns a copy when
		// any child changes.
		inits = visitList(inits, v);
		cond = visitChild(cond, v);
		iters = visitList(iters, v);
		body = visitChild(body, v);
		return this;
	}

	@Override
	protected String print(String indent) {
		List<String> is = new ArrayList<String>();
		for (Stmt s : inits) {
			String t = s.print(indent);
			// Later declarators of one declaration drop the type.
			if (!is.isEmpty() && s instanceof LocalDecl) t = ((LocalDecl) s).name() + " = " + ((LocalDecl) s).init();
			is.add(t.endsWith(";") ? t.substring(0, t.length() - 1) : t);
		}
		List<String> us = new ArrayList<String>();
		for (Stmt s : iters) {
			String t = s.print(indent);
			us.add(t.substring(0, t.length() - 1));
		}
		return "for (" + String.join(", ", is) + "; " + (cond == null ? "" : cond) + "; " + String.join(", ", us) + ") " + body.print(indent);
	}
}
