/*
 * Visits the AST bottom-up and, on each block marked as a synthesis fragment, takes no action;
 * every node is returned unchanged.
 */
package frontend.java.visit;

import frontend.java.ext.BlockExt;

import polyglot.ast.Block;
import polyglot.ast.Node;
import polyglot.frontend.Job;
import polyglot.visit.NodeVisitor;

public class Synthesizer extends NodeVisitor {	
	protected Job job;
	
	public Synthesizer(Job job) {
		super();
		this.job = job;
	}
	
	public Node leave(Node o, Node n, NodeVisitor v) {
		if(n instanceof Block) {
			if(BlockExt.ext(n).fragNum() != BlockExt.NON_FRAGMENT) {
			}
		}
		return n;
	}

}
