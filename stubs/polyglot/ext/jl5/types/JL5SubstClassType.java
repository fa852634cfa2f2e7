/*
 * Stand-in for Polyglot's polyglot.ext.jl5.types.JL5SubstClassType (Polyglot is not served by any registry): a parameterized class type
 */
package polyglot.ext.jl5.types;

import polyglot.types.Type;

public interface JL5SubstClassType {
	Type base();
}
