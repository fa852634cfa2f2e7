/*
 * Runs the whole pipeline. It parses the input program, writes it as a sketch encoding and runs
 * the external sketch synthesizer, waiting for it to exit. On exit code 0 it patches the program
 * with the solution, type-checks it, writes a Z3 encoding and finds the function named
 * postcondition. Its forall body is then translated by HalideCodeGen into the output file. Each
 * stage takes the program from the previous one, so the order of calls matters.
 */
package halo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import lordevio.Printer;
import lordevio.Translator;
import lordevio.bool.FuncDecl;
import lordevio.bool.Program;
import lordevio.codegen.sketch.OutputParser;
import lordevio.codegen.sketch.Patcher;
import lordevio.codegen.sketch.SkPrinter;
import lordevio.integer.ForallExpr;
import lordevio.parser.Util;
import lordevio.semantics.TypeChecker;

public class Main {
	static boolean debug = true;
	static boolean generate_intermediate_files = true;

	/**
	 * Copies each line of a child process stream to standard output on its own thread, closing the
	 * stream at end of input.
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
					if (s == null) {
						break;
					}
					System.out.println(s);
				}
				is.close();    
				
			} catch (Exception ex) {
				System.out.println("Problem reading stream " + this.name + "... :" + ex);
				ex.printStackTrace();
			}
		}
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 2) {
			throw new RuntimeException("Usage: Main <input filename> <output filename>");
		}

		FileInputStream fis = new FileInputStream(new File(args[0]));
		Program p = (Program) Util.parse(fis, true);
		fis.close();

		String sketch_unsolved = p.accept(new SkPrinter());
		PrintWriter out = new PrintWriter("sketch_encoding.sk");
		out.write(sketch_unsolved);
		out.close();

		Runtime rt = Runtime.getRuntime();
		// The system property "sketch" can override the synthesizer executable; the remaining
		// flags are passed unchanged.
		Process pr = rt.exec(System.getProperty("sketch", "/home/user/Desktop/sketch-1.7.4/sketch-frontend/sketch") + " -V3 --slv-simiters 500 --beopt:simplifycex NOSIM --bnd-arr-size 100 --bnd-arr1d-size 100 --bnd-unroll-amnt 7 --slv-seed 5 --fe-custom-codegen halo.jar sketch_encoding.sk");

		// Both output streams are drained concurrently so the child cannot stall on a full pipe
		// while waitFor blocks.
		ReadStream instream = new ReadStream("stdin", pr.getInputStream(), null);
		ReadStream errstream = new ReadStream("stderr", pr.getErrorStream(), null);
		instream.start();
		errstream.start();
		int exitVal = pr.waitFor();

		// Intermediate files are kept while generate_intermediate_files is true; deleting them
		// starts only after the synthesizer has exited.
		if (!generate_intermediate_files) {
			File sk_file = new File("sketch_encoding.sk");
    		sk_file.delete();
		}

		System.err.println("Synthesizer returned: " + exitVal);
		if (exitVal != 0) {
			throw new RuntimeException("Synthesis failed");
		}

		// Patching runs only after the synthesizer process has exited with a solution.
		Patcher patcher = new Patcher();
		p = (Program)p.accept(patcher);

		TypeChecker typechecker = new TypeChecker();
		p.accept(typechecker);

		if (!generate_intermediate_files) {
			// This file is removed only after patching and type-checking have finished.
			File sk_file = new File(OutputParser.outFilename);
    		sk_file.delete();
		}

		String z3 = p.accept(new Z3Printer());
		out = new PrintWriter("z3_encoding.z3");
		out.write(z3);
		out.close();

		if (!generate_intermediate_files) {
			File sk_file = new File("z3_encoding.z3");
    		sk_file.delete();
		}

		FuncDecl pc = null;
		// The first function named postcondition is used; any later ones are ignored.
		for (FuncDecl f: p.functions()) {
			if (f.name().equals("postcondition")) {
				pc = f;
				break;
			}
		}
		if (pc == null) {
			throw new RuntimeException("Cannot find post-condition function.");
		}

		if (debug) {
			System.out.println("Input: " + pc.accept(new Printer()));
		}

		Translator s = new HalideCodeGen(p.functions());
		// Only a body whose root is a forall is accepted, because translate turns the forall
		// binders into Halide Vars.
		if (pc.body() instanceof ForallExpr) {
			String generated = s.translate(pc.body());

			out = new PrintWriter(args[1]);
			out.println(generated);
			out.close();

			if (debug) {
				System.out.println("Output: " + generated);
			}
		}
		else {
			throw new RuntimeException("Postcondition is not of the form 'forall(...)': " 
				+ pc.accept(new Printer()));
		}
	}
}
