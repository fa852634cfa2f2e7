/*
 * Declares one operation that renders an expression tree as a string.
 */
package lordevio

trait Translator {
  def translate(e: Expr): String
}
