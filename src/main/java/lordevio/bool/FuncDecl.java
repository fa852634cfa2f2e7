/*
 * A named function with parameter variables, a return type and a body. Its own type is not
 * computed here; whoever builds it sets it with .type, as Stitcher and Transformer do. Transformer
 * rebuilds only the body.
 */
package lordevio.bool;

import java.util.List;

import lordevio.Expr;
import lordevio.Visitor;
import lordevio.type.Type;

/**
 * fn name(params) : retType = body. Its own type is the function type.
 */
public class FuncDecl extends Expr {
	protected String name;
	protected List<VarExpr> params;
	protected Type retType;
	protected Expr body;

	public FuncDecl(final String name, final List<VarExpr> params, final Type retType, final Expr body) {
		this.name = name;
		this.params = params;
		this.retType = retType;
		this.body = body;
	}

	public String name() { return name; }
	public List<VarExpr> params() { return params; }
	public Type retType() { return retType; }
	public Expr body() { return body; }

	@Override
	public <T> T accept(final Visitor<T> v) { return v.visit(this); }
}
