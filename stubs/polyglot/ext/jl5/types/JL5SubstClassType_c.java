/*
 * Stand-in for Polyglot's polyglot.ext.jl5.types.JL5SubstClassType_c (Polyglot is not served by any registry): a parameterized class type and its type arguments
 */
package polyglot.ext.jl5.types;

import java.util.List;
import polyglot.types.Type;

public class JL5SubstClassType_c extends Type implements JL5SubstClassType {
	protected Type base;
	protected List<Type> actuals;

	/**
	 * base prints as the generic declaration, such as java.util.List<E>.
	 */
	public JL5SubstClassType_c(String name, Type base, List<Type> actuals) {
		super(name, false, true);
		this.base = base;
		this.actuals = actuals;
	}

	public Type base() {
		return base;
	}

	public List<Type> actuals() {
		return actuals;
	}
}
