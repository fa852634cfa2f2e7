/*
 * Stand-in for Polyglot's polyglot.ext.jl7.ast.J7Lang_c (Polyglot is not served by any registry).
 */
package polyglot.ext.jl7.ast;

import polyglot.ast.JLang;

public class J7Lang_c implements JLang {
	public static final J7Lang_c instance = new J7Lang_c();
}
