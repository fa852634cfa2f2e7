/*
 * Stand-in for Polyglot's polyglot.ext.jl7.ast.JL7ExtFactory_c (Polyglot is not served by any registry): it adds no extension objects of its own
 */
package polyglot.ext.jl7.ast;

import polyglot.ast.ExtFactory;

public class JL7ExtFactory_c extends JL7AbstractExtFactory_c {
	public JL7ExtFactory_c(ExtFactory next) {
		super(next);
	}
}
