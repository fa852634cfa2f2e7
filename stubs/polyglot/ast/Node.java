/*
 * Stand-in for Polyglot's polyglot.ast.Node (Polyglot is not served by any registry): a node of the Java tree, printed as Java
 */
package polyglot.ast;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import polyglot.ext.jl7.ast.J7Lang_c;
import polyglot.util.Position;
import polyglot.visit.NodeVisitor;

public abstract class Node {
	protected Position position;
	protected Ext ext;

	protected Node(Position position) {
		this.position = position;
	}

	public Position position() {
		return position;
	}

	public Ext ext() {
		return ext;
	}

	public Node ext(Ext ext) {
		this.ext = ext;
		return this;
	}

	public JLang lang() {
		return J7Lang_c.instance;
	}

	public Node visit(NodeVisitor v) {
		return v.visitEdge(null, this);
	}

	/**
	 * Visits the children in order and puts back what each visit returns.
	 */
	public Node visitChildren(NodeVisitor v) {
		return this;
	}

	@SuppressWarnings("unchecked")
	protected <N> N visitChild(Node child, NodeVisitor v) {
		return child == null ? null : (N) v.visitEdge(this, child);
	}

	protected <N> List<N> visitList(List<? extends Node> children, NodeVisitor v) {
		List<N> r = new ArrayList<N>();
		for (Node c : children) r.add(visitChild(c, v));
		return r;
	}

	public void prettyPrint(JLang lang, OutputStream out) {
		try {
			out.write(toString().getBytes());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * The node as Java source; lines after the first are indented by indent.
	 */
	protected abstract String print(String indent);

	@Override
	public String toString() {
		return print("");
	}
}
