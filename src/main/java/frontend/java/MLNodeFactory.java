/*
 * Creates Java 7 AST nodes whose extension objects come from a chain led by MLExtFactory, which
 * wraps the Java 7 and then the Java 5 extension factories.
 */
package frontend.java;

import frontend.java.ext.MLExtFactory;

import polyglot.ext.jl5.ast.JL5ExtFactory_c;
import polyglot.ext.jl7.ast.J7Lang_c;
import polyglot.ext.jl7.ast.JL7ExtFactory_c;
import polyglot.ext.jl7.ast.JL7NodeFactory_c;

/**
 * NodeFactory for multi-language extension.
 */
public class MLNodeFactory extends JL7NodeFactory_c{

	public MLNodeFactory() {
		super(J7Lang_c.instance, 
				new MLExtFactory(
						new JL7ExtFactory_c(
								new JL5ExtFactory_c())));
	}

}
