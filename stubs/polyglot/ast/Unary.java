/*
 * Stand-in for Polyglot's polyglot.ast.Unary (Polyglot is not served by any registry).
 */
package polyglot.ast;

import polyglot.util.Position;
import polyglot.visit.NodeVisitor;

public class Unary extends Expr {
	public static class Operator {
		protected String symbol;
		protected boolean prefix;

		protected Operator(String symbol, boolean prefix) {
			this.symbol = symbol;
			this.prefix = prefix;
		}

		@Override
		public String toString() {
			return symbol;
		}
	}

	/**
	 * Polyglot also defines BIT_NOT and POS, which this stub lacks.
	 */
	public static final Operator NEG = new Operator("-", true);
	public static final Operator NOT = new Operator("!", true);
	public static final Operator PRE_INC = new Operator("++", true);
	public static final Operator PRE_DEC = new Operator("--", true);
	public static final Operator POST_INC = new Operator("++", false);
	public static final Operator POST_DEC = new Operator("--", false);

	protected Expr expr;
	protected Operator op;

	public Unary(Position position, Expr expr, Operator op) {
		super(position);
		this.expr = expr;
		this.op = op;
	}

	public Operator operator() {
		return op;
	}

	public Expr expr() {
		return expr;
	}

	@Override
	public Node visitChildren(NodeVisitor v) {
		expr = visitChild(expr, v);
		return this;
	}

	@Override
	protected String print(String indent) {
		return op.prefix ? op + "" + expr : expr + "" + op;
	}
}
