/*
 * Stand-in for Polyglot's polyglot.types.Type (Polyglot is not served by any registry): a Java type, printed by its name
 */
package polyglot.types;

public class Type {
	protected String name;
	protected boolean primitive;
	protected boolean isClass;

	public Type(String name, boolean primitive, boolean isClass) {
		this.name = name;
		this.primitive = primitive;
		this.isClass = isClass;
	}

	public boolean isPrimitive() {
		return primitive;
	}

	public boolean isArray() {
		return false;
	}

	public boolean isClass() {
		return isClass;
	}

	@Override
	public String toString() {
		return name;
	}
}
