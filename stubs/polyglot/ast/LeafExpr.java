/*
 * Stand-in for Polyglot's polyglot.ast.LeafExpr (Polyglot is not served by any registry): an expression of a kind that the frontend does not handle, printed as written
 */
package polyglot.ast;

import polyglot.util.Position;

public class LeafExpr extends Expr {
	protected String text;

	public LeafExpr(Position position, String text) {
		super(position);
		this.text = text;
	}

	@Override
	protected String print(String indent) {
		return text;
	}
}
