/*
 * Stand-in for Polyglot's polyglot.ast.ForUpdate (Polyglot is not served by any registry): a statement that can update a for loop
 */
package polyglot.ast;

import polyglot.util.Position;

public abstract class ForUpdate extends Stmt {
	protected ForUpdate(Position position) {
		super(position);
	}
}
