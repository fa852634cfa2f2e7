/*
 * Stand-in for Polyglot's polyglot.visit.NodeVisitor (Polyglot is not served by any registry): walks a tree
 */
package polyglot.visit;

import polyglot.ast.JLang;
import polyglot.ast.Node;

public class NodeVisitor {
	protected JLang lang;

	public NodeVisitor() {
	}

	public NodeVisitor(JLang lang) {
		this.lang = lang;
	}

	public JLang lang() {
		return lang;
	}

	/**
	 * Called before a pass visits the tree; null skips the visit.
	 */
	public NodeVisitor begin() {
		return this;
	}

	public void finish() {
	}

	public void finish(Node ast) {
		finish();
	}

	public NodeVisitor enter(Node n) {
		return this;
	}

	public NodeVisitor enter(Node parent, Node n) {
		return enter(n);
	}

	public Node leave(Node old, Node n, NodeVisitor v) {
		return n;
	}

	public Node leave(Node parent, Node old, Node n, NodeVisitor v) {
		return leave(old, n, v);
	}

	/**
	 * Enters the child, visits its children with the visitor that enter returned, and leaves it;
	 * what leave returns takes the child's place.
	 */
	public Node visitEdge(Node parent, Node child) {
		NodeVisitor v = enter(parent, child);
		Node n = child.visitChildren(v);
		return leave(parent, child, n, v);
	}
}
