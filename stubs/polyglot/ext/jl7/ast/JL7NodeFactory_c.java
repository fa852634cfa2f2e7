/*
 * Stand-in for Polyglot's polyglot.ext.jl7.ast.JL7NodeFactory_c (Polyglot is not served by any registry).
 */
package polyglot.ext.jl7.ast;

import polyglot.ast.ExtFactory;
import polyglot.ast.JLang;
import polyglot.ast.NodeFactory;

public class JL7NodeFactory_c extends NodeFactory {
	public JL7NodeFactory_c(JLang lang, ExtFactory extFactory) {
		super(lang, extFactory);
	}
}
