/*
 * Stand-in for Polyglot's polyglot.ast.ExtFactory (Polyglot is not served by any registry): makes the extension objects of new nodes
 */
package polyglot.ast;

public interface ExtFactory {
	Ext extNode();

	Ext extStmt();

	Ext extBlock();
}
