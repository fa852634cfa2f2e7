/*
 * Stand-in for Polyglot's polyglot.types.LocalInstance (Polyglot is not served by any registry): a local variable or parameter
 */
package polyglot.types;

public class LocalInstance extends VarInstance {
	public LocalInstance(TypeSystem ts, Type type, String name) {
		super(ts, type, name);
	}
}
