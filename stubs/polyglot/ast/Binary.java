/*
 * Stand-in for Polyglot's polyglot.ast.Binary (Polyglot is not served by any registry): a binary operation, printed in parentheses
 */
package polyglot.ast;

import polyglot.util.Position;
import polyglot.visit.NodeVisitor;

public class Binary extends Expr {
	public static class Operator {
		protected String symbol;

		protected Operator(String symbol) {
			this.symbol = symbol;
		}

		@Override
		public String toString() {
			return symbol;
		}
	}

	/**
	 * Operators carry no precedence and only these thirteen exist, unlike Polyglot's, which add
	 * bitwise and shift ones.
	 */
	public static final Operator ADD = new Operator("+");
	public static final Operator SUB = new Operator("-");
	public static final Operator MUL = new Operator("*");
	public static final Operator DIV = new Operator("/");
	public static final Operator MOD = new Operator("%");
	public static final Operator COND_OR = new Operator("||");
	public static final Operator COND_AND = new Operator("&&");
	public static final Operator EQ = new Operator("==");
	public static final Operator NE = new Operator("!=");
	public static final Operator GT = new Operator(">");
	public static final Operator GE = new Operator(">=");
	public static final Operator LT = new Operator("<");
	public static final Operator LE = new Operator("<=");

	protected Expr left;
	protected Operator op;
	protected Expr right;

	public Binary(Position position, Expr left, Operator op, Expr right) {
		super(position);
		this.left = left;
		this.op = op;
		this.right = right;
	}

	public Operator operator() {
		return op;
	}

	public Expr left() {
		return left;
	}

	public Expr right() {
		return right;
	}

	/**
	 * Mutates in place; Polyglot copies the node instead.
	 */
	@Override
	public Node visitChildren(NodeVisitor v) {
		left = visitChild(left, v);
		right = visitChild(right, v);
		return this;
	}

	@Override
	protected String print(String indent) {
		return "(" + left + " " + op + " " + right + ")";
	}
}
