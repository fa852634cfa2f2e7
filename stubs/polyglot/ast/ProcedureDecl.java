/*
 * Stand-in for Polyglot's polyglot.ast.ProcedureDecl (Polyglot is not served by any registry): a method or constructor with a body, its header kept as written
 */
package polyglot.ast;

import java.util.List;
import polyglot.util.Position;
import polyglot.visit.NodeVisitor;

public class ProcedureDecl extends Node {
	protected String header;
	protected List<Formal> formals;
	protected Block body;

	public ProcedureDecl(Position position, String header, List<Formal> formals, Block body) {
		super(position);
		this.header = header;
		this.formals = formals;
		this.body = body;
	}

	public Block body() {
		return body;
	}

	@Override
	public Node visitChildren(NodeVisitor v) {
		formals = visitList(formals, v);
		body = visitChild(body, v);
		return this;
	}

	@Override
	protected String print(String indent) {
		return header + body.print(indent);
	}
}
