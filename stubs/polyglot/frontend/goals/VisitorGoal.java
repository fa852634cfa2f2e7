/*
 * Stand-in for Polyglot's polyglot.frontend.goals.VisitorGoal (Polyglot is not served by any registry): a goal reached by running node visitors
 */
package polyglot.frontend.goals;

import polyglot.ast.Node;
import polyglot.frontend.AbstractPass;
import polyglot.frontend.ExtensionInfo;
import polyglot.frontend.Job;
import polyglot.frontend.Pass;
import polyglot.visit.NodeVisitor;

public class VisitorGoal extends AbstractGoal {
	protected NodeVisitor[] visitors;

	/**
	 * One pass that runs the visitors over the tree in turn, named by the first.
	 */
	public VisitorGoal(Job job, NodeVisitor... visitors) {
		super(job, visitors[0].toString());
		this.visitors = visitors;
	}

	public Pass createPass(ExtensionInfo extInfo) {
		return new AbstractPass(this) {
			public boolean run() {
				for (NodeVisitor v : visitors) {
					NodeVisitor w = v.begin();
					Node ast = job.ast().visit(w);
					w.finish(ast);
					job.ast(ast);
				}
				return true;
			}
		};
	}
}
