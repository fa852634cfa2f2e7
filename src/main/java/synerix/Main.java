package synerix;

import synerix.codegen.MLPrinter;
import synerix.type.Grammar;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

import javax.json.Json;

import org.apache.commons.io.FileUtils;

import lordevio.Expr;
import lordevio.Printer;
import lordevio.Stitcher;
import lordevio.bool.FuncDecl;
import lordevio.bool.Program;

/**
 * Entry point for the grammar generator for DSL-Grammars. 
 * 
 */
public class Main {

  private static boolean debug = false;
  
  public static void main(String args[]) throws Exception {
    // Exactly five paths, in order: grammar, DSL, VC, analysis JSON, output.
    if(args.length != 5) {
      throw new RuntimeException("usage: Main <grammar file> <dsl file> <vc file> <analysis file> <output file>");
    }

    // Input parsing
    String grm_file = FileUtils.readFileToString(new File(args[0]));
    Grammar grammar = Parser.parse(grm_file);
    if(debug) {
      System.out.println(grammar.toString());
    }
    
    Program dsl, vc;
    try(FileInputStream fis = new FileInputStream(new File(args[1]))) {
      dsl = (Program)lordevio.parser.Util.parse(fis, true);
    }
    
    try(FileInputStream fis = new FileInputStream(new File(args[2]))) {
      vc = (Program)lordevio.parser.Util.parse(fis, true);
    }

    CodeAnalysis analysis;
    try(FileInputStream fis = new FileInputStream(args[3])) {
      // The analysis file must be a single JSON object in the layout CodeAnalysis reads.
      analysis = new CodeAnalysis(Json.createReader(fis).readObject());
    }
    
    //============================ Generate Invariant ML AST ===================================
    // 1. create invariant ML AST and postcondition ML AST and function definitions from grammar and analysis
    // 2. stitch invariant body to vc, post condition to where it belongs, and function definitions to their places
    MLPrinter printer = new MLPrinter(analysis, grammar);
    // The printer builds the postcondition body, the invariant body and the grammar functions from
    // the analysis and the grammar.
    Expr pcBody = printer.getPcBody();
    Expr invBody = printer.getInvBody();
    Map<String, FuncDecl> fns = printer.getGrammarFuncs();
    
    // All three pieces and the DSL program are stitched into the VC program.
    Program p = new Stitcher().stitch(vc, pcBody, invBody, fns, dsl);
    if(debug) {
      System.out.println(p.accept(new Printer()));
    }
    
    // 3. Output into a file
    FileUtils.writeStringToFile(new File(args[4]), lordevio.Util.print(p));
    //=====================================================================================
  }
  
}
