package synerix;

import synerix.type.BinaryOpToken;
import synerix.type.ForToken;
import synerix.type.FuncDeclToken;
import synerix.type.Grammar;
import synerix.type.KeywordToken;
import synerix.type.LiteralToken;
import synerix.type.Rule;
import synerix.type.Stmt;
import synerix.type.Token;
import synerix.type.UnaryOpToken;
import synerix.type.VarToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p> A parser for the DSL grammars. DSL grammars have simple syntax. {bound} rule_name := ... | ... ; </p>
 * 
 * TODO: this requires better parsing!
 */
public class Parser {

  protected static boolean debug = false;
  /**
   * Rules are split on every ';' in the raw text, so a rule body cannot contain one.
   */
  protected static String rules_delim = ";";
  /**
   * Escaped because split takes a regex; a bare "|" would match the empty string between every
   * character.
   */
  protected static String options_delim = "\\|";
  protected static String assign_op = ":=";
  
  protected static List<String> macros = Arrays.asList(
      "@ArithBinaryOps<int>",
      "@NegOp<int>",
      "@RelBinaryOps<bool>",
      "@NotOp<bool>",
      "@CondBinaryOps<bool>",
      "@FOR_EACH<bool>");
  protected static List<String> keywords = Arrays.asList("@VARS<int>",
      "@VARS<bool>", "@VARS<Tuple2>", "@OUT_VARS<int>", "@OUT_VARS<bool>",
      "@VARS<list(int)>", "@VARS<list(bool)>", "@VARS<list(Tuple2)>");
  
  public static Grammar parse(String grm_file) {
    Grammar grammar = new Grammar();
    
    // Split into the basic rules. TODO: this is really brittle!
    for(String rule : grm_file.split(rules_delim)) {
      // Blank text after the last ';' is no rule.
      if(rule.trim().isEmpty()) continue;
      // split rule into its chunks
      String[] components = rule.trim().split(assign_op);
      
      // parse rule name
      String rule_name = components[0].substring(components[0].indexOf('}')+1, components[0].length()).trim();
      // A rule header has the form "{bound} name", e.g. "{3} INT_EXPR" gives bound 3 and name
      // "INT_EXPR"; '{' must be its first character.
      int bound = Integer.parseInt(components[0].substring(1, components[0].indexOf('}')));
      
      List<Stmt> rec_opts = new ArrayList<>();
      List<Stmt> term_opts = new ArrayList<>();
      
      // split rule into its options
      for(String opt : components[1].trim().split(options_delim)) {
        // split into separate tokens
        List<Token> tkns = tokenize(opt.trim());
        if(debug) {
          System.out.println(tkns);
          for(Token tkn : tkns) {
            System.out.println("    >> "+tkn+" : "+tkn.getClass());
          }
        }
        
        Stmt s = new Stmt(tkns); // FIXME: assumes single statement!
        // Options mentioning the rule's own name are recursive; all others are terminal.
        if(s.containsVar(rule_name)) {
          rec_opts.add(s);
        }
        else {
          term_opts.add(s);
        }
      }
      
      grammar.addRule(new Rule(rule_name, bound, rec_opts, term_opts));
    }

    return grammar;
  }
  
  private static List<Token> tokenize(String opt) {
    List<Token> tokens = new ArrayList<Token>();
    
    // Split into chunks of keyword-ish (e.g. $rulename<...>, &funcname<...>, @macroname<...>) & literals.
    int st = 0;
    // Matches a sigil ($, & or @), a name and an angle-bracket argument such as "@VARS<int>";
    // group 2 holds the sigil.
    Pattern token_patt = Pattern.compile("((\\$|\\&|@)[a-zA-Z0-9_]+<[,a-zA-Z0-9_\\(\\)]+>)");
    
    Matcher m = token_patt.matcher(opt);
    while(m.find(st)) {
      String nt = m.group(1);
      
      // Add the literal preceding the match, if any
      int end = m.start();
      if(end-st > 0) {
        tokens.add(new LiteralToken(opt.substring(st, end)));
      }
      
      // Macro
      if(macros.contains(nt)) {
        // Macro arguments are the first {...} after the macro name; the match is non-greedy, so it
        // ends at the first '}' and nested braces are not supported.
        Matcher m_temp = Pattern.compile("\\{(.*?)\\}").matcher(opt);
        
        // The find result is not checked; with no brace group after the macro, group(1) throws.
        m_temp.find(m.end());
        
        tokens.add(generateMacro(nt, m_temp.group(1).trim()));
        
        // Scanning resumes after the closing brace, so the arguments are tokenized only inside
        // generateMacro.
        st = m_temp.end();
        continue;
      }

      // Keyword < list / pair / arg list >
      if(nt.matches("@VARS<.*>" /*disambiguator between keywords and macros*/ 
          + "|@OUT_VARS<.*>" + "|@IN_VARS<.*>")) {
        tokens.add(new KeywordToken(nt));
      }
      
      // Variable
      else if(m.group(2).equals("$")) {
        tokens.add(new VarToken(nt));
      }
      
      // Function name
      else if(m.group(2).equals("&")) {
        tokens.add(new FuncDeclToken(nt));
      }
      else {
        // Other '@' names yield no token and are skipped.
        System.out.println(nt+" is unclassified");
      }
      
      st = m.end();
    }
    
    // Add the trailing literal, if any
    int end = opt.length();
    if(end-st > 0) {
      tokens.add(new LiteralToken(opt.substring(st, end)));
    }
    
    return tokens;
  }
  
  private static Token generateMacro(String name, String args_str) {
    // Parse the macro arguments
    List<Stmt> args = new ArrayList<>();
    // Arguments are split on every comma, so an argument cannot itself contain a comma.
    for(String arg_str : args_str.split(",")) {
      args.add(new Stmt(tokenize(arg_str.trim())));
    }

    if(name.equals("@FOR_EACH<bool>")) {
      // Uses tokens 0 and 2 of the first argument and the whole second argument.
      return new ForToken(args.get(0).getToken(0).toString(), args.get(0).getToken(2), args.get(1));
    }
    else if(args.size() == 1) {
      return new UnaryOpToken(name, args.get(0));
    }
    else if(args.size() == 2) {
      return new BinaryOpToken(name, args.get(0), args.get(1));
    }
    else {
      throw new RuntimeException("Unknown macro: "+name);
    }
  }
  
}
