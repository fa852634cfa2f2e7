/*
 * Stand-in for Polyglot's polyglot.types.TypeSystem (Polyglot is not served by any registry): makes the types; a primitive type is one object
 */
package polyglot.types;

import java.util.HashMap;
import java.util.Map;
import polyglot.util.Position;

public class TypeSystem {
	protected final Type INT = new Type("int", true, false);
	protected final Type BOOLEAN = new Type("boolean", true, false);
	protected final Type FLOAT = new Type("float", true, false);
	protected final Type DOUBLE = new Type("double", true, false);
	protected Map<String, Type> types = new HashMap<String, Type>();

	public TypeSystem() {
		for (Type t : new Type[] { INT, BOOLEAN, FLOAT, DOUBLE }) types.put(t.toString(), t);
		for (String p : new String[] { "long", "short", "byte", "char", "void" }) types.put(p, new Type(p, true, false));
	}

	public Type Boolean() {
		return BOOLEAN;
	}

	public Type Float() {
		return FLOAT;
	}

	public Type Double() {
		return DOUBLE;
	}

	/**
	 * The one primitive type, or class type, of the name.
	 */
	public Type typeForName(String name, boolean isClass) {
		return types.computeIfAbsent(name, n -> new Type(n, false, isClass));
	}

	public LocalInstance localInstance(Position pos, Flags flags, Type type, String name) {
		return new LocalInstance(this, type, name);
	}
}
