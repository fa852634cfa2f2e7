/*
 * Stand-in for Polyglot's polyglot.ast.SourceFile (Polyglot is not served by any registry): a source file: its package and imports as written, then its type declarations
 */
package polyglot.ast;

import java.util.List;
import polyglot.frontend.Source;
import polyglot.util.Position;
import polyglot.visit.NodeVisitor;

public class SourceFile extends Node {
	protected Source source;
	protected String packageName;
	protected String prefix;
	protected List<Node> decls;

	public SourceFile(Position position, Source source, String packageName, String prefix, List<Node> decls) {
		super(position);
		this.source = source;
		this.packageName = packageName;
		this.prefix = prefix;
		this.decls = decls;
	}

	public Source source() {
		return source;
	}

	public String packageName() {
		return packageName;
	}

	@Override
	public Node visitChildren(NodeVisitor v) {
		decls = visitList(decls, v);
		return this;
	}

	@Override
	protected String print(String indent) {
		StringBuilder sb = new StringBuilder(prefix);
		for (Node d : decls) sb.append(d.print(indent) + "\n");
		return sb.toString();
	}
}
