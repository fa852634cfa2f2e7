/*
 * Stand-in for Polyglot's polyglot.ast.Assign (Polyglot is not served by any registry): an assignment, plain or compound
 */
package polyglot.ast;

import polyglot.util.Position;
import polyglot.visit.NodeVisitor;

public class Assign extends Expr {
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

	public static final Operator ASSIGN = new Operator("=");
	public static final Operator ADD_ASSIGN = new Operator("+=");
	public static final Operator SUB_ASSIGN = new Operator("-=");
	public static final Operator MUL_ASSIGN = new Operator("*=");
	public static final Operator DIV_ASSIGN = new Operator("/=");
	public static final Operator MOD_ASSIGN = new Operator("%=");
	public static final Operator BIT_OR_ASSIGN = new Operator("|=");
	public static final Operator BIT_AND_ASSIGN = new Operator("&=");
	public static final Operator BIT_XOR_ASSIGN = new Operator("^=");
	public static final Operator SHL_ASSIGN = new Operator("<<=");
	public static final Operator SHR_ASSIGN = new Operator(">>=");
	public static final Operator USHR_ASSIGN = new Operator(">>>=");

	protected Expr left;
	protected Operator op;
	protected Expr right;

	public Assign(Position position, Expr left, Operator op, Expr right) {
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

	@Override
	public Node visitChildren(NodeVisitor v) {
		left = visitChild(left, v);
		right = visitChild(right, v);
		return this;
	}

	@Override
	protected String print(String indent) {
		return left + " " + op + " " + right;
	}
}
