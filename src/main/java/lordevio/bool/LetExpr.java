package lordevio.bool;

import java.util.List;

import lordevio.Expr;
import lordevio.Visitor;

/**
 * let (vars) in body: declares free variables, with no values.
 */
public class LetExpr extends Expr {
	protected List<VarExpr> vars;
	protected Expr body;

	public LetExpr(final List<VarExpr> vars, final Expr body) {
		this.vars = vars;
		this.body = body;
	}

	public List<VarExpr> vars() { return vars; }
	public Expr body() { return body; }

	@Override
	public <T> T accept(final Visitor<T> v) { return v.visit(this); }
}
