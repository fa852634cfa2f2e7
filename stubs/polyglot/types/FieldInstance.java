/*
 * Stand-in for Polyglot's polyglot.types.FieldInstance (Polyglot is not served by any registry): a field
 */
package polyglot.types;

public class FieldInstance extends VarInstance {
	public FieldInstance(TypeSystem ts, Type type, String name) {
		super(ts, type, name);
	}
}
