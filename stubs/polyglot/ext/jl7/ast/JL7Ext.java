/*
 * Stand-in for Polyglot's polyglot.ext.jl7.ast.JL7Ext (Polyglot is not served by any registry).
 */
package polyglot.ext.jl7.ast;

import polyglot.ast.Ext;

public class JL7Ext extends Ext {
}
