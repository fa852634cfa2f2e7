/*
 * Stand-in for Polyglot's polyglot.ast.LeafStmt (Polyglot is not served by any registry): a statement of a kind that the frontend does not handle, printed as written
 */
package polyglot.ast;

import polyglot.util.Position;

public class LeafStmt extends Stmt {
	protected String text;

	public LeafStmt(Position position, String text) {
		super(position);
		this.text = text;
	}

	@Override
	protected String print(String indent) {
		return text;
	}
}
