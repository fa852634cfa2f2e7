/*
 * Static helpers for grammar generation. They supply seed constants, map rule names and binary
 * operators to ML types, fill `choose(temp_grammar_placeholder)` slots in code text with printed
 * expressions, and extract function parameters by rewriting option text into parseable code.
 */
package synerix;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lordevio.Expr;
import lordevio.Printer;
import lordevio.bool.BinaryExpr;
import lordevio.bool.BoolLitExpr;
import lordevio.bool.ChooseExpr;
import lordevio.bool.FuncDecl;
import lordevio.bool.Program;
import lordevio.bool.VarExpr;
import lordevio.integer.IntLitExpr;
import lordevio.list.EmptyListExpr;
import lordevio.type.Type;
import lordevio.type.TypesFactory;

public class Util {
  
  public static List<Expr> constants() {
    // Four seed constants: integer 0, false, an empty int list and an empty bool list. Each call
    // builds new expression objects.
    return Arrays.asList(new Expr[] {
        new IntLitExpr(0),
        new BoolLitExpr(false),
        new EmptyListExpr().type(TypesFactory.listT(TypesFactory.Int)),
        new EmptyListExpr().type(TypesFactory.listT(TypesFactory.Bool))});
  }
  
  public static Type toMLType(String r_name) {
    // Only three rule names are recognized, and any other name throws.
    switch(r_name) {
    case "INT_EXPR":
      return TypesFactory.Int;
      
    case "BOOL_EXPR":
      return TypesFactory.Bool;
      
    case "INT_LIST_EXPR":
      return TypesFactory.listT(TypesFactory.Int);

    default:
      throw new RuntimeException("Unexpected type: "+r_name);
    }
  }
  
  /**
   * Gives the result type: Int for arithmetic operators, and Bool for comparison, equality and
   * logical operators.
   */
  public static Type getExprType(BinaryExpr.Op op) {
    if(op == BinaryExpr.Op.PLUS) {
      return TypesFactory.Int;
    }
    else if(op == BinaryExpr.Op.MINUS) {
      return TypesFactory.Int;
    }
    else if(op == BinaryExpr.Op.DIV) {
      return TypesFactory.Int;
    }
    else if(op == BinaryExpr.Op.MULT) {
      return TypesFactory.Int;
    }
    else if(op == BinaryExpr.Op.MOD) {
      return TypesFactory.Int;
    }
    else if(op == BinaryExpr.Op.LT) {
      return TypesFactory.Bool;
    }
    else if(op == BinaryExpr.Op.LE) {
      return TypesFactory.Bool;
    }
    else if(op == BinaryExpr.Op.GT) {
      return TypesFactory.Bool;
    }
    else if(op == BinaryExpr.Op.GE) {
      return TypesFactory.Bool;
    }
    else if(op == BinaryExpr.Op.AND) {
      return TypesFactory.Bool;
    }
    else if(op == BinaryExpr.Op.OR) {
      return TypesFactory.Bool;
    }
    else if(op == BinaryExpr.Op.EQ) {
      return TypesFactory.Bool;
    }
    else if(op == BinaryExpr.Op.NEQ) {
      return TypesFactory.Bool;
    }
    else {
      throw new RuntimeException("NYI operator in grammar gen language: "+op);
    }
  }
  
  /**
   * 
   * @param op
   * @return the canonical operand type for the op
   */
  public static Type getOperandType(BinaryExpr.Op op) {
    // Gives the operand type. Comparisons take Int, logical operators take Bool, and `EQ` and
    // `NEQ` return null because no single operand type is fixed for them. Callers must handle
    // null.
    if(op == BinaryExpr.Op.PLUS) {
      return TypesFactory.Int;
    }
    else if(op == BinaryExpr.Op.MINUS) {
      return TypesFactory.Int;
    }
    else if(op == BinaryExpr.Op.DIV) {
      return TypesFactory.Int;
    }
    else if(op == BinaryExpr.Op.MULT) {
      return TypesFactory.Int;
    }
    else if(op == BinaryExpr.Op.MOD) {
      return TypesFactory.Int;
    }
    else if(op == BinaryExpr.Op.LT) {
      return TypesFactory.Int;
    }
    else if(op == BinaryExpr.Op.LE) {
      return TypesFactory.Int;
    }
    else if(op == BinaryExpr.Op.GT) {
      return TypesFactory.Int;
    }
    else if(op == BinaryExpr.Op.GE) {
      return TypesFactory.Int;
    }
    else if(op == BinaryExpr.Op.AND) {
      return TypesFactory.Bool;
    }
    else if(op == BinaryExpr.Op.OR) {
      return TypesFactory.Bool;
    }
    else if(op == BinaryExpr.Op.EQ) {
      return null;
    }
    else if(op == BinaryExpr.Op.NEQ) {
      return null;
    }
    else {
      throw new RuntimeException("NYI operator in grammar gen language: "+op);
    }
  }
  
  public static boolean equalTypes(Type type1, 
    Type type2) {
    // Throws `NullPointerException` when `type1` is null.
    return type1.equals(type2);
  }
  
  public static String fillPlaceHolders(String code, List<List<Expr>> choices) {
    String out = "";
    Pattern p = Pattern.compile("choose\\(temp_grammar_placeholder\\)");
    Matcher m = p.matcher(code);
    
    int st = 0;
    int index = 0;
    // The n-th placeholder takes `choices.get(n)`. A list with several options is printed as one
    // choose expression, and a single option is printed as is. For example,
    // `f(choose(temp_grammar_placeholder))` with `[[x, y]]` becomes `f(` + the printed choose over
    // x and y + `)`. An empty list, or fewer lists than placeholders, throws
    // `IndexOutOfBoundsException`.
    while(m.find()) {
      out +=  code.substring(st, m.start())
            +(choices.get(index).size()>1
              ? new ChooseExpr(choices.get(index)).accept(new Printer()) 
              : choices.get(index).get(0).accept(new Printer()));
      st = m.end();
      index++;
    }
    
    // Copies the text after the last placeholder, or the whole code when no placeholder matched.
    out += code.substring(st, code.length());
    
    return out;
  }
  
  public static List<VarExpr> getFnParams(String opt) {
    String code = "";
    Pattern p = Pattern.compile("(\\$|\\&)([a-zA-Z0-9_]+)");
    Matcher m = p.matcher(opt);
    
    int st = 0;
    // Each `$` or `&` followed by a name is replaced with `choose(true, false)` so the option text
    // parses. Only the name part is consumed, and any text after it stays in place.
    while(m.find()) {
      code += opt.substring(st, m.start())+"choose(true, false)";
      st = m.end();
    }
    code += opt.substring(st, opt.length());
    
    Program funcWrapper = (Program)lordevio.parser.Util.parse(code, false);
    // The rewritten text must parse to a `Program` with at least one function. Only the first
    // function's parameters are returned.
    FuncDecl fn_decl = funcWrapper.functions().get(0);
    return fn_decl.params();
  }
  
}
