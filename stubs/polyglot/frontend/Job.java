/*
 * Stand-in for Polyglot's polyglot.frontend.Job (Polyglot is not served by any registry): the compilation of one source file
 */
package polyglot.frontend;

import polyglot.ast.Node;

public class Job {
	protected ExtensionInfo extensionInfo;
	protected Node ast;

	public Job(ExtensionInfo extensionInfo, Node ast) {
		this.extensionInfo = extensionInfo;
		this.ast = ast;
	}

	public ExtensionInfo extensionInfo() {
		return extensionInfo;
	}

	public Node ast() {
		return ast;
	}

	public void ast(Node ast) {
		this.ast = ast;
	}
}
