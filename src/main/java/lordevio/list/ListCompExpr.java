package lordevio.list;

import java.util.List;

import polyglot.util.Pair;

import lordevio.Expr;
import lordevio.Visitor;
import lordevio.bool.VarExpr;

/**
 * [expr for x in l for y in m ...]: expr for every x of l, and within it every y of m.
 */
public class ListCompExpr extends Expr {
	protected Expr expr;
	protected List<Pair<VarExpr, Expr>> iters;

	public ListCompExpr(final Expr expr, final List<Pair<VarExpr, Expr>> iters) {
		this.expr = expr;
		this.iters = iters;
	}

	public Expr expr() { return expr; }
	public List<Pair<VarExpr, Expr>> iters() { return iters; }

	@Override
	public <T> T accept(final Visitor<T> v) { return v.visit(this); }
}
