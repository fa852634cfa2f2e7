/*
 * Stand-in for Polyglot's polyglot.ast.Receiver (Polyglot is not served by any registry): the target of a call or field access
 */
package polyglot.ast;

import polyglot.types.Type;

public interface Receiver {
	Type type();
}
