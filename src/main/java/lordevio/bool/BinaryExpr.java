/*
 * A binary operator node with left and right operands. Printer uses Op.toString for the symbol,
 * and unapply gives the parts plus the type for Scala pattern matching.
 */
package lordevio.bool;

import lordevio.Expr;
import lordevio.Visitor;
import lordevio.type.Type;

public class BinaryExpr extends Expr {
	/**
	 * Each operator prints as its symbol.
	 */
	public enum Op {
		/**
		 * EQ prints as = rather than ==, and IMPLY prints as =>, so a maintainer should not assume
		 * Java spellings.
		 */
		AND("&&"), OR("||"), EQ("="), NEQ("!="), LT("<"), LE("<="), GT(">"), GE(">="),
		PLUS("+"), MINUS("-"), MULT("*"), DIV("/"), MOD("%"), IMPLY("=>");

		private final String symbol;

		Op(final String symbol) { this.symbol = symbol; }

		@Override
		public String toString() { return symbol; }
	}

	protected Expr left;
	protected Op op;
	protected Expr right;

	public BinaryExpr(final Expr left, final Op op, final Expr right) {
		this.left = left;
		this.op = op;
		this.right = right;
	}

	public Expr left() { return left; }
	public Op op() { return op; }
	public Expr right() { return right; }

	@Override
	public <T> T accept(final Visitor<T> v) { return v.visit(this); }

	/**
	 * A Scala match must follow the tuple order left, op, right, type.
	 */
	public static scala.Option<scala.Tuple4<Expr, Op, Expr, Type>> unapply(BinaryExpr e) {
		return scala.Option.apply(new scala.Tuple4<>(e.left, e.op, e.right, e.type));
	}
}
