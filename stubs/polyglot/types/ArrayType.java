/*
 * Stand-in for Polyglot's polyglot.types.ArrayType (Polyglot is not served by any registry).
 */
package polyglot.types;

public class ArrayType extends Type {
	protected Type base;

	public ArrayType(Type base) {
		super(base + "[]", false, false);
		this.base = base;
	}

	public Type base() {
		return base;
	}

	@Override
	public boolean isArray() {
		return true;
	}
}
