/*
 * Stand-in for Polyglot's polyglot.ast.NodeFactory (Polyglot is not served by any registry): makes nodes, each with the extension objects of its factory
 */
package polyglot.ast;

import java.util.List;
import polyglot.types.Flags;
import polyglot.types.Type;
import polyglot.util.Position;

public class NodeFactory {
	protected JLang lang;
	protected ExtFactory extFactory;

	public NodeFactory(JLang lang, ExtFactory extFactory) {
		this.lang = lang;
		this.extFactory = extFactory;
	}

	public JLang lang() {
		return lang;
	}

	/**
	 * Gives a new node its extension objects: those of a block, of another statement or of a node.
	 */
	public <N extends Node> N extend(N n) {
		// Chooses only by Block, other Stmt or node; Polyglot's factory asks for an extension per
		// node kind, such as extLocalDecl.
		n.ext(n instanceof Block ? extFactory.extBlock() : n instanceof Stmt ? extFactory.extStmt() : extFactory.extNode());
		return n;
	}

	/**
	 * The position is dropped here; Polyglot's Id is a node that keeps it.
	 */
	public Id Id(Position pos, String name) {
		return new Id(name);
	}

	public TypeNode CanonicalTypeNode(Position pos, Type type) {
		return extend(new TypeNode(pos, type, type.toString()));
	}

	public Block Block(Position pos, List<Stmt> statements) {
		return extend(new Block(pos, statements));
	}

	public LocalDecl LocalDecl(Position pos, Flags flags, TypeNode type, Id name, Expr init) {
		return extend(new LocalDecl(pos, flags, type, name, init));
	}

	public Eval Eval(Position pos, Expr expr) {
		return extend(new Eval(pos, expr));
	}

	public Assign Assign(Position pos, Expr left, Assign.Operator op, Expr right) {
		return extend(new Assign(pos, left, op, right));
	}

	public If If(Position pos, Expr cond, Stmt consequent) {
		return extend(new If(pos, cond, consequent, null));
	}

	public While While(Position pos, Expr cond, Stmt body) {
		return extend(new While(pos, cond, body));
	}

	public Local Local(Position pos, Id name) {
		return extend(new Local(pos, name));
	}

	public Unary Unary(Position pos, Expr expr, Unary.Operator op) {
		return extend(new Unary(pos, expr, op));
	}

	public Binary Binary(Position pos, Expr left, Binary.Operator op, Expr right) {
		return extend(new Binary(pos, left, op, right));
	}

	public BooleanLit BooleanLit(Position pos, boolean value) {
		return extend(new BooleanLit(pos, value, "" + value));
	}
}
