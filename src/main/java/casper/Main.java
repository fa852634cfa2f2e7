/*
 * Runs the whole pipeline for one Java source file. A front end and a stitching step write
 * intermediate files beside the input. The stitched program is parsed and printed as a sketch, and
 * an external synthesizer solves it. On success the program is patched, type-checked and printed
 * to the output path. The steps pass data through files named from the input path minus its
 * extension plus a suffix such as 0.prl, so they must run in this order. Intermediate files are
 * deleted only when generate_intermediate_files is false.
 */
package casper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import lordevio.Printer;
import lordevio.bool.Program;
import lordevio.codegen.sketch.OutputParser;
import lordevio.codegen.sketch.Patcher;
import lordevio.codegen.sketch.SkPrinter;
import lordevio.parser.Util;
import lordevio.semantics.TypeChecker;

public class Main {
    static boolean debug = true;
    static boolean generate_intermediate_files = true;

    public static void main(String args[]) throws Exception {
        // args[0] is the source to translate and args[1] receives the final program.
        if (args.length != 2) {
            throw new RuntimeException("Usage: Main <input filename> <output filename>");
        }

        String inputFilePath = args[0];

        // The path without the file name's extension, so "./dir/Sum.java" gives "./dir/Sum".
        String base = inputFilePath.replaceFirst("\\.[^./]*$", "");

        // Both names are relative, so they resolve against the working directory rather than the
        // input's folder.
        String dslFile = "DSL.prl";
        String grammarFile = "Grammar.grm";

        frontend.java.Main.main(new String[]{"-nooutput", "-stdout", inputFilePath});

        // The last name passed here is the file parsed just below, so this call must complete
        // before parsing.
        synerix.Main.main(new String[]{grammarFile, dslFile, base + "0.prl", base + "0.json", base + "0_stitched.prl"});

        Program p;
        try (FileInputStream fis = new FileInputStream(new File(base + "0_stitched.prl"))) {
            p = (Program) Util.parse(fis, true);
        }

        // These files are removed only after parsing, once p holds what is needed from them.
        if (!generate_intermediate_files) {
            File sk_file;

            sk_file = new File(base + "0.prl");
            sk_file.delete();

            sk_file = new File(base + "0_stitched.prl");
            sk_file.delete();

            sk_file = new File(base + "0.json");
            sk_file.delete();
        }

        String sketch_unsolved = p.accept(new SkPrinter());

        PrintWriter out = new PrintWriter(base + "0.sk");
        out.write(sketch_unsolved);
        out.close();

        Runtime rt = Runtime.getRuntime();
        // The synthesizer path comes from the sketch system property, with a built-in default. The
        // flags fix unrolling and array bounds, the seed and the custom code generator for the
        // base0.sk just written.
        Process pr = rt.exec(System.getProperty("sketch", "/home/devuser/Desktop/sketch-1.7.4/sketch-frontend/sketch") + " -V10 --slv-simiters 500 --beopt:simplifycex NOSIM" +
                " --bnd-arr-size 100 --bnd-arr1d-size 100 --bnd-unroll-amnt 7 --slv-seed 5 --fe-custom-codegen casper.jar" +
                " --bnd-inbits 2 " + base + "0.sk");

        // Both pipes are drained on separate threads so the child cannot stall on a full output
        // buffer before waitFor returns.
        ReadStream instream = new ReadStream("stdin", pr.getInputStream(), null);
        ReadStream errstream = new ReadStream("stderr", pr.getErrorStream(), null);

        instream.start();
        errstream.start();

        int exitVal = pr.waitFor();

        if (!generate_intermediate_files) {
            File sk_file;

            sk_file = new File(base + "0.sk");
            sk_file.delete();
        }

        // Patching and printing run only on a solution.
        System.err.println("Synthesizer returned: " + exitVal);
        if (exitVal != 0) {
            throw new RuntimeException("Synthesis failed");
        }

        // Patcher is applied to the program parsed before synthesis, and its result replaces p for
        // type checking and printing.
        p = (Program) p.accept(new Patcher());

        p.accept(new TypeChecker());

        if (!generate_intermediate_files) {
            File sk_file;

            // This file is removed only after patching and type checking have run.
            sk_file = new File(OutputParser.outFilename);
            sk_file.delete();
        }

        out = new PrintWriter(args[1]);
        out.write(p.accept(new Printer()));
        out.close();
    }

    /**
     * Copies one child-process stream to System.out line by line until end of stream, then closes
     * it. The name only labels error messages.
     */
    public static class ReadStream implements Runnable {
        String name;
        InputStream is;
        Thread thread;
        PrintWriter writer;

        public ReadStream(String name, InputStream is, PrintWriter writer) {
            this.name = name;
            this.is = is;
            this.writer = writer;
        }

        public void start() {
            thread = new Thread(this);
            thread.start();
        }

        @Override
        public void run() {
            try {
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                while (true) {
                    String s = br.readLine();
                    // readLine returns null once the child closes its side, which ends the thread.
                    if (s == null) break;
                    System.out.println(s);
                }
                is.close();

            } catch (Exception ex) {
                // A read error is reported here and ends only this thread. main keeps waiting on
                // the process.
                System.out.println("Problem reading stream " + name + "... :" + ex);
                ex.printStackTrace();
            }
        }
    }
}
