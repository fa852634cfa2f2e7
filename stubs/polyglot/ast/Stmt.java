/*
 * Stand-in for Polyglot's polyglot.ast.Stmt (Polyglot is not served by any registry).
 */
package polyglot.ast;

import polyglot.util.Position;

public abstract class Stmt extends Node {
	protected Stmt(Position position) {
		super(position);
	}
}
