/*
 * Stand-in for Polyglot's polyglot.ast.Assign (Polyglot is not served by any registry): an assignment, plain or compound
 */
package polyglot.ast;

import polyglot.util.Position;
import polyglot.visit.NodeVisitor;

public class Assign extends Expr {
	public static class Operator {
		protected String symbol;
		protected Binary.Operator binary;

		protected Operator(String symbol, Binary.Operator binary) {
			this.symbol = symbol;
			this.binary = binary;
		}

		/**
		 * The binary operator of a compound assignment, such as + for +=; null for =.
		 */
		public Binary.Operator binaryOperator() {
			return binary;
		}

		@Override
		public String toString() {
			return symbol;
		}
	}

	/**
	 * Only these six operators exist; Polyglot also has shift and bitwise compound assignments.
	 */
	public static final Operator ASSIGN = new Operator("=", null);
	public static final Operator ADD_ASSIGN = new Operator("+=", Binary.ADD);
	public static final Operator SUB_ASSIGN = new Operator("-=", Binary.SUB);
	public static final Operator MUL_ASSIGN = new Operator("*=", Binary.MUL);
	public static final Operator DIV_ASSIGN = new Operator("/=", Binary.DIV);
	public static final Operator MOD_ASSIGN = new Operator("%=", Binary.MOD);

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

	/**
	 * Mutates in place, unlike Polyglot, which copies the node.
	 */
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
