package synerix;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.json.JsonArray;
import javax.json.JsonObject;

import lordevio.bool.BinaryExpr;

/**
 * Analysis information for the base language of grammars.
 * This includes the list of operators and variables
 *
 */
public class CodeAnalysis {
  
  /**
   * A map from keyword to set of variables. e.g. "@VARS<int>" -> {"i", "j"}
   */
  protected Map<String, Set<String>> vars;
  
  /**
   * A map from keywords to sets of binary operators
   */
  protected Map<String, Set<BinaryExpr.Op>> bOperators;
  
  /**
   * Does the PL have the Not operator
   */
  protected boolean notOp;
  
  /**
   * Does the PL have Neg operator: -
   */
  protected boolean negOp;
  
  /**
   * The object must hold "operators" and "variables" members; both are read and parsed here.
   */
  public CodeAnalysis(JsonObject analysis) {
    // Parse operators
    JsonObject operators = analysis.getJsonObject("operators");
    parseOperators(operators);
    
    // Parse variables
    JsonObject variables = analysis.getJsonObject("variables");
    parseVariables(variables);
  }
  
  /**
   * Does the PL have the keyword op
   * @param keyword
   * @return does the PL have the keyword operator
   */
  public boolean negOp(String keyword) {
    // True only if "hasNegExpr" was set and the keyword is exactly "@NegOp<int>".
    return negOp && keyword.equals("@NegOp<int>");
  }
  
  /**
   * 
   * @param keyword
   * @return does the PL have the keyword operator
   */
  public boolean notOp(String keyword) {
    return notOp && keyword.equals("@NotOp<bool>");
  }
  
  /**
   * 
   * @return map from keyword to a set of variable names
   */
  public Map<String, Set<String>> getVars() {
    // Returns the internal map itself, so changes made by callers are seen here.
    return vars;
  }
  
  /**
   * Get the binary operators for a keyword
   * @param keyword
   * @return set of operators for keyword
   */
  public Set<BinaryExpr.Op> getBinaryOps(String keyword) {
    // Null for any keyword other than the three filled by parseOperators.
    return bOperators.get(keyword);
  }
  
  /**
   * Groups binary operators by their keyword.
   * @param bOps
   * @return ret.get("@CondBinaryOps<bool>") = a set of logic and relation operators
   *         ret.get("@RelBinaryOps<bool>") = an empty set
   *         ret.get("@ArithBinaryOps<int>") = a set of arithmetic operators
   */
  private Map<String, Set<BinaryExpr.Op>> groupByType(Set<BinaryExpr.Op> bOps) {
    Map<String, Set<BinaryExpr.Op>> ret = new HashMap<String, Set<BinaryExpr.Op>>();
    
    ret.put("@CondBinaryOps<bool>", new HashSet<BinaryExpr.Op>());
    ret.put("@RelBinaryOps<bool>", new HashSet<BinaryExpr.Op>());
    ret.put("@ArithBinaryOps<int>", new HashSet<BinaryExpr.Op>());
    // Operators outside the listed groups are dropped without error.
    for(BinaryExpr.Op op : bOps) {
      if(op == BinaryExpr.Op.AND ||
        op == BinaryExpr.Op.OR) {
        ret.get("@CondBinaryOps<bool>").add(op);
      }
      else if(op == BinaryExpr.Op.PLUS ||
        op == BinaryExpr.Op.MINUS ||
        op == BinaryExpr.Op.DIV ||
        op == BinaryExpr.Op.MULT ||
        op == BinaryExpr.Op.MOD) {
        ret.get("@ArithBinaryOps<int>").add(op);
      }
      else if(op == BinaryExpr.Op.NEQ || 
        op == BinaryExpr.Op.LE || 
        op == BinaryExpr.Op.LT || 
        op == BinaryExpr.Op.EQ || 
        op == BinaryExpr.Op.GE || 
        op == BinaryExpr.Op.GT) {

        ret.get("@CondBinaryOps<bool>").add(op);
      }
    }
    
    return ret;
  }
  
  /**
   * "binaryOps" must hold all three keyword arrays; every entry is an operator symbol, an unknown
   * symbol throws, and a repeated one is kept once. An empty array still leaves an empty set under
   * its keyword.
   */
  private void parseOperators(JsonObject operators) {
    this.negOp = operators.getBoolean("hasNegExpr");
    this.notOp = operators.getBoolean("hasNotExpr");
    
    this.bOperators = new HashMap<String, Set<BinaryExpr.Op>>();
    // Put before the loop so get(...).add below always finds a set.
    this.bOperators.put("@CondBinaryOps<bool>", new HashSet<BinaryExpr.Op>());

    JsonArray condBinOps = operators
        .getJsonObject("binaryOps")
        .getJsonArray("@CondBinaryOps<bool>");
    for(int i=0; i<condBinOps.size(); i++) {
      BinaryExpr.Op op;
      switch(condBinOps.getString(i)) {
      
      case "&&":
        op = BinaryExpr.Op.AND;
        break;
        
      case "||":
        op = BinaryExpr.Op.OR;
        break;
        
      default:
        throw new RuntimeException("NYI: "+condBinOps.getString(i));
      }
      this.bOperators.get("@CondBinaryOps<bool>").add(op);                      
    }
    
    this.bOperators.put("@RelBinaryOps<bool>", new HashSet<BinaryExpr.Op>());
    JsonArray relBinOps = operators
        .getJsonObject("binaryOps")
        .getJsonArray("@RelBinaryOps<bool>");
    for(int i=0; i<relBinOps.size(); i++) {
      BinaryExpr.Op op;
      switch(relBinOps.getString(i)) {
      case "!=":
        op = BinaryExpr.Op.NEQ;
        break;
        
      // Equality is written as a single "=", not "==".
      case "=":
        op = BinaryExpr.Op.EQ;
        break;
        
      case "<":
        op = BinaryExpr.Op.LT;
        break;
        
      case "<=":
        op = BinaryExpr.Op.LE;
        break;
        
      case ">":
        op = BinaryExpr.Op.GT;
        break;
        
      case ">=":
        op = BinaryExpr.Op.GE;
        break;
        
      default:
        throw new RuntimeException("NYI: "+relBinOps.getString(i));
      }
      this.bOperators.get("@RelBinaryOps<bool>").add(op);
    }
    
    this.bOperators.put("@ArithBinaryOps<int>", new HashSet<BinaryExpr.Op>());
    JsonArray arithBinOps = operators
        .getJsonObject("binaryOps")
        .getJsonArray("@ArithBinaryOps<int>");
    for(int i=0; i<arithBinOps.size(); i++) {
      BinaryExpr.Op op;
      switch(arithBinOps.getString(i)) {
      case "+":
        op = BinaryExpr.Op.PLUS;
        break;
        
      case "-":
        op = BinaryExpr.Op.MINUS;
        break;
        
      case "/":
        op = BinaryExpr.Op.DIV;
        break;
        
      case "%":
        op = BinaryExpr.Op.MOD;
        break;
        
      case "*":
        op = BinaryExpr.Op.MULT;
        break;
        
      default:
        throw new RuntimeException("NYI: "+arithBinOps.getString(i));
      }
      this.bOperators.get("@ArithBinaryOps<int>").add(op);
    }
  }
  
  private void parseVariables(JsonObject variables) {
    this.vars = new HashMap<String, Set<String>>();

    variables.forEach((s, v) -> {
      Set<String> var_set = new HashSet<String>();
      
      for(int i=0; i<((JsonArray)v).size(); i++) {
        var_set.add(((JsonArray)v).getString(i));
      }
      
      vars.put(s, var_set);
    });
  }

}
