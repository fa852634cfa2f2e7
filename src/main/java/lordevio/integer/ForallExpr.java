package lordevio.integer;

import lordevio.Expr;
import lordevio.Visitor;
import lordevio.bool.VarExpr;

/**
 * forall (var, start, end) body: body holds for every var with start <= var < end.
 */
public class ForallExpr extends Expr {
	protected VarExpr var;
	protected Expr start;
	protected Expr end;
	protected Expr body;

	public ForallExpr(final VarExpr var, final Expr start, final Expr end, final Expr body) {
		this.var = var;
		this.start = start;
		this.end = end;
		this.body = body;
	}

	public VarExpr var() { return var; }
	public Expr start() { return start; }
	public Expr end() { return end; }
	public Expr body() { return body; }

	@Override
	public <T> T accept(final Visitor<T> v) { return v.visit(this); }
}
