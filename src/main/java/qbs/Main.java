/*
 * Runs a source file through a chain of tools and ends with a sketch file. A Java frontend with
 * the DumpVC option produces a .prl file, which is parsed and printed. The synthesizer then reads
 * that file with the grammar, DSL and analysis files and writes the output file. That output is
 * parsed again and printed as a sketch.
 */
package qbs;

import java.io.File;
import java.io.FileInputStream;

import org.apache.commons.io.FileUtils;

import lordevio.bool.Program;
import lordevio.codegen.sketch.SkPrinter;
import lordevio.parser.Util;

public class Main {
	
	public static void main(String args[]) throws Exception {
		if (args.length != 5) {
			throw new RuntimeException("usage: Main <filename to parse> <grammar file> <dsl file> <analysis file> <output filename>");
		}
		String inputFilePath = args[0];
		String grammarFile = args[1];
		String dslFile = args[2];
		String analysisFile = args[3];
		String outputFile = args[4];
		// The path without the file name's extension, so "./src/Foo.java" gives "./src/Foo".
		String base = inputFilePath.replaceFirst("\\.[^./]*$", "");
		frontend.java.Main.testMain(new String[] {"-d", "/tmp","-print", "DumpVC", inputFilePath});

		// For "./src/Foo.java" this reads "./src/Foo0.prl", the file the frontend call above is
		// run to produce.
		String vcFile = base + "0.prl";
		Program p;
		try (FileInputStream fis = new FileInputStream(new File(vcFile))) {
			p = (Program) Util.parse(fis, true);
		}
		lordevio.Util.print(p);
		// The synthesizer writes outputFile, which the next step parses.
		synerix.Main.main(new String[] {grammarFile, dslFile, vcFile, analysisFile, outputFile});

		// parse the generated program and emit it as an unsolved sketch
		try (FileInputStream fis = new FileInputStream(new File(outputFile))) {
			p = (Program) Util.parse(fis, true);
		}
		String sketch_unsolved = p.accept(new SkPrinter());
		// The sketch goes beside the output, so "out.prl" gives "out.prl.sk".
		FileUtils.writeStringToFile(new File(outputFile + ".sk"), sketch_unsolved);
	}

}
