/*
 * Stand-in for Polyglot's polyglot.ast.Loop (Polyglot is not served by any registry).
 */
package polyglot.ast;

import polyglot.util.Position;

public interface Loop {
	Position position();

	Expr cond();

	Stmt body();
}
