/*
 * A conditional that Printer writes as if cond then cons else alt. Printer and Transformer read
 * all three parts without null checks.
 */
package lordevio.bool;

import lordevio.Expr;
import lordevio.Visitor;

public class IfExpr extends Expr {
	protected Expr cond;
	protected Expr cons;
	protected Expr alt;

	public IfExpr(final Expr cond, final Expr cons, final Expr alt) {
		this.cond = cond;
		this.cons = cons;
		this.alt = alt;
	}

	public Expr cond() { return cond; }
	public Expr cons() { return cons; }
	public Expr alt() { return alt; }

	@Override
	public <T> T accept(final Visitor<T> v) { return v.visit(this); }
}
