/*
 * Turns a tree of list-operation calls into one nested SQL query wrapped in an executeQuery call.
 * The recursive tr returns each subquery's text together with the alias that the enclosing query
 * uses to qualify its columns. Filter and project bodies are looked up by name among the given
 * function declarations, then translated by the two helpers. Aliases come from one counter on the
 * instance, so they stay distinct across calls.
 */
package qbs

import java.util.List

import lordevio.{Expr, Printer, Translator}
import lordevio.`type`.{ClassT, ListT}
import lordevio.bool.{BinaryExpr, BoolLitExpr, CallExpr, FieldExpr, FuncDecl, VarExpr}
import lordevio.integer.{IntLitExpr, NegExpr}

import scala.collection.JavaConverters._

class SQLCodeGen(fns: List[FuncDecl]) extends Translator {
  /**
   * Keyed by name; a later declaration with a duplicate name replaces an earlier one.
   */
  var functions = Map(fns.asScala.map(f => f.name -> f).toSeq: _*)
  var relationNum = 0

  /**
   * Yields r0, r1, and so on in call order; the counter is never reset.
   */
  private def newRel(): String = {
    val n = relationNum
    relationNum += 1
    'r' + n.toString
  }

  /**
    * Translate a boolean expression in a selection.
    **/
  private def translateSelectFn(e: Expr, r: String): String = {
    println("processing function: " + e.accept(new Printer))
    e match {
      // Operands are joined without parentheses; with alias r0, a field x and the literal 3 give
      // "r0.x <op> 3".
      case BinaryExpr(l, op, r1, _) => translateSelectFn(l, r) + " " + op + " " + translateSelectFn(r1, r)
      case BoolLitExpr(v) => v.toString
      case FieldExpr(_, n, _) => r + "." + n
      case IntLitExpr(i) => i.toString
      case NegExpr(l) => "-" + translateSelectFn(l, r)
      case _ => throw new RuntimeException("don't know how to translate expr: " + e.accept(new Printer))
    }
  }

  /**
    * Translate a projection expression.
    **/
  private def translateProjectFn(e: Expr, r: String): String = {
    println("processing projection: " + e.accept(new Printer))
    e match {
      case FieldExpr(_, n, _) => r + "." + n
      // A call's arguments flatten into a comma-separated column list over the same input alias.
      case CallExpr(_, _, _, args) => args.asScala.map(a => translateProjectFn(a, r)).mkString(", ")
      case _ => throw new RuntimeException("don't know how to translate expr: " + e.accept(new Printer))
    }
  }

  /**
   * Only the query text is kept; the alias is dropped.
   */
  override def translate(e: Expr): String = "executeQuery(" + tr(e)._1 + ");"

  /**
   * A VarExpr serves as both SQL and alias, so a list variable acts as a table name; literals and
   * aggregates return a null alias.
   */
  def tr(e: Expr): (String, String) = {
    println("processing: " + e.accept(new Printer))
    // The extractor pattern below needs a full match, so max matches but maxBy does not.
    val isAggregate = "max|min|sum".r
    e match {
      case CallExpr(name, _, _, args) =>
        name match {
          case "myFilter" =>
            val inT = args.get(0).`type`().asInstanceOf[ListT].elemT.asInstanceOf[ClassT]
            val (inTranslated, inName) = tr(args.get(0))
            val outT = e.`type`().asInstanceOf[ListT].elemT.asInstanceOf[ClassT]
            val outName = newRel()
            // Fields pair by position, and zip stops at the shorter list.
            val body = inT.fields.asScala.zip(outT.fields.asScala).map({ case (inF, outF) =>
              inName + "." + tr(inF)._1 + " AS " + tr(outF)._1
            }).mkString(", ")
            // The map lookup throws if the second argument names no declared function.
            val fnBody = functions(args.get(1).asInstanceOf[VarExpr].name).body
            ("(" + "SELECT " + body +
              " FROM " + inTranslated +
              " WHERE " + translateSelectFn(fnBody, inName) +
              ")" + " AS " + outName,
              outName)

          case "product" =>
            val in1T = args.get(0).`type`().asInstanceOf[ListT].elemT.asInstanceOf[ClassT]
            val (in1Translated, in1Name) = tr(args.get(0))

            val in2T = args.get(1).`type`().asInstanceOf[ListT].elemT.asInstanceOf[ClassT]
            val (in2Translated, in2Name) = tr(args.get(1))

            val outT = e.`type`().asInstanceOf[ListT].elemT.asInstanceOf[ClassT]
            val outName = newRel()
            // First-input columns precede second-input ones; inputs with two and one fields give
            // three AS clauses.
            val left: String = (
              in1T.fields.asScala.map({ f => in1Name + "." + tr(f)._1 }) ++ in2T.fields.asScala.map({ f => in2Name + "." + tr(f)._1 }))
              .zip(outT.fields.asScala.map({ f => tr(f)._1 }))
              .map({ case (inF1, outF) => inF1 + " AS " + outF })
              .mkString(", ")

            ("(" + "SELECT " + left +
              " FROM " + in1Translated + ", " + in2Translated +
              ")" + " AS " + outName, outName)

          case "project" =>
            val (inTranslated, inName) = tr(args.get(0))
            val out = newRel()
            val p = args.get(1).asInstanceOf[VarExpr]
            ("(" +
              "SELECT " + translateProjectFn(functions(p.name).body, inName) +
              " FROM " + inTranslated +
              ")" + " AS " + out, out)

          case isAggregate() =>
            val agg = name
            val inT = args.get(0).`type`().asInstanceOf[ListT].elemT.asInstanceOf[ClassT]
            val (inTranslated, inName) = tr(args.get(0))
            // The text is parsed as a column index, so 1 selects the input's second field.
            val column = tr(args.get(1))._1.toInt
            val init = args.get(2)
            ("(" + "SELECT " + agg +
              "(" + inName + "." + tr(inT.fields.get(column))._1 + ", " + tr(init)._1 + ")" +
              " FROM " + inTranslated +
              ")",
              null // an aggregate result has no relation name
              )

          case _ => throw new RuntimeException("don't know how to translate function call: " + e.accept(new Printer))
        }

      case IntLitExpr(i) => (i.toString, null)
      case VarExpr(name, _) => (name, name)
      case _ => throw new RuntimeException("don't know how to translate expr: " + e.accept(new Printer))
    }
  }
}
