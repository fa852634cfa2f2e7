/*
 * Stand-in for Polyglot's polyglot.ext.jl5.ast.JL5ExtFactory_c (Polyglot is not served by any registry): it adds no extension objects of its own
 */
package polyglot.ext.jl5.ast;

import polyglot.ext.jl7.ast.JL7AbstractExtFactory_c;

public class JL5ExtFactory_c extends JL7AbstractExtFactory_c {
	public JL5ExtFactory_c() {
		super(null);
	}
}
