/*
 * Stand-in for Polyglot's polyglot.ast.JLang (Polyglot is not served by any registry): the language of a node
 */
package polyglot.ast;

public interface JLang {
}
