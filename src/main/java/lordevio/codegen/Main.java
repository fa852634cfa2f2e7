/*
 * Command-line entry point: it reads and parses a source file, wraps a bare expression in a
 * program with no functions or classes, prints it with the back end named by the third argument,
 * and writes the text to the file named by the second.
 */
package lordevio.codegen;

import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.util.ArrayList;

import lordevio.Expr;
import lordevio.bool.ClassDecl;
import lordevio.bool.FuncDecl;
import lordevio.bool.Program;
import lordevio.codegen.sketch.SkPrinter;
import lordevio.parser.Util;

public class Main {

    public static void main(String[] args) throws Exception {
        if (args.length != 3) {
            throw new RuntimeException("usage: Main <filename to parse> <output filename> <sk | z3 | dfy>");
        }

        FileInputStream fis = new FileInputStream(new File(args[0]));

        Expr p = Util.parse(fis, true);
        fis.close();
        // A text with no declarations parses to its bare body.
        if (!(p instanceof Program)) p = new Program(new ArrayList<FuncDecl>(), new ArrayList<ClassDecl>(), p);

        String generated;
        // Only "sk", "z3" and "dfy" are accepted; they select the Sketch, Z3 and Dafny printers.
        switch (args[2]) {
            case "sk":
                generated = p.accept(new SkPrinter());
                break;
            case "z3":
                generated = p.accept(new Z3Printer());
                break;
            case "dfy":
                generated = p.accept(new DafnyPrinter());
                break;
            default:
                throw new RuntimeException("unknown code generator: " + args[2]);
        }

        // The output file is opened only after generation succeeds, so a failing printer leaves
        // any existing file untouched; this constructor creates or truncates the file.
        PrintWriter out = new PrintWriter(args[1]);
        out.write(generated);
        out.close();
    }
}
