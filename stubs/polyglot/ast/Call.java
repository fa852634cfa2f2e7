/*
 * Stand-in for Polyglot's polyglot.ast.Call (Polyglot is not served by any registry): a method call
 */
package polyglot.ast;

import java.util.List;
import java.util.stream.Collectors;
import polyglot.util.Position;
import polyglot.visit.NodeVisitor;

public class Call extends Expr {
	protected Receiver target;
	protected Id name;
	protected List<Expr> arguments;

	public Call(Position position, Receiver target, Id name, List<Expr> arguments) {
		super(position);
		this.target = target;
		this.name = name;
		this.arguments = arguments;
	}

	public Receiver target() {
		return target;
	}

	public String name() {
		return name.id();
	}

	public List<Expr> arguments() {
		return arguments;
	}

	@Override
	public Node visitChildren(NodeVisitor v) {
		target = visitChild((Node) target, v);
		arguments = visitList(arguments, v);
		return this;
	}

	/**
	 * A call with no written target prints without one.
	 */
	@Override
	protected String print(String indent) {
		String t = target.toString();
		return (t.isEmpty() ? "" : t + ".") + name + "(" + arguments.stream().map(Object::toString).collect(Collectors.joining(", ")) + ")";
	}
}
