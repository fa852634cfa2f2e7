/*
 * Stand-in for Polyglot's polyglot.types.VarInstance (Polyglot is not served by any registry): one declared variable
 */
package polyglot.types;

public class VarInstance {
	protected TypeSystem ts;
	protected Type type;
	protected String name;

	public VarInstance(TypeSystem ts, Type type, String name) {
		this.ts = ts;
		this.type = type;
		this.name = name;
	}

	public String name() {
		return name;
	}

	public Type type() {
		return type;
	}

	public TypeSystem typeSystem() {
		return ts;
	}

	/**
	 * Two declarations of the same kind, name and type are the same variable.
	 */
	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && ((VarInstance) o).name.equals(name)
				&& String.valueOf(((VarInstance) o).type).equals(String.valueOf(type));
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}
}
