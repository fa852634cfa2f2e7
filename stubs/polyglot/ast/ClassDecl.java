/*
 * Stand-in for Polyglot's polyglot.ast.ClassDecl (Polyglot is not served by any registry): a class declaration, its header kept as written
 */
package polyglot.ast;

import java.util.ArrayList;
import java.util.List;
import polyglot.util.Position;
import polyglot.visit.NodeVisitor;

public class ClassDecl extends Node {
	protected String header;
	protected String name;
	protected List<Node> members;

	public ClassDecl(Position position, String header, String name, List<Node> members) {
		super(position);
		this.header = header;
		this.name = name;
		this.members = members;
	}

	public String name() {
		return name;
	}

	@Override
	public Node visitChildren(NodeVisitor v) {
		members = visitList(members, v);
		return this;
	}

	@Override
	protected String print(String indent) {
		List<String> ms = new ArrayList<String>();
		for (Node m : members) ms.add(indent + "    " + m.print(indent + "    ") + "\n");
		return header + "{\n" + String.join("\n", ms) + indent + "}";
	}
}
