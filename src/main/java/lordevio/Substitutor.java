package lordevio;

import lordevio.bool.VarExpr;

/**
 * Replaces each occurrence of a variable, matched by name, with an expression.
 */
public class Substitutor extends Transformer {
	protected Expr var;
	protected Expr replacement;

	public Substitutor(Expr var, Expr replacement) {
		this.var = var;
		this.replacement = replacement;
	}

	@Override
	public Expr visit(VarExpr e) {
		return e.equals(var) ? replacement : e;
	}
}
