/*
 * Runs casper.Main and qbs.Main end to end in separate JVMs inside a JUnit temporary folder, then
 * parses the program each writes and checks its postcondition, its Spark translation and the holes
 * of the sketch file. A last test calls casper's Main.main directly to check its argument and
 * input errors.
 */
package casper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lordevio.bool.FuncDecl;
import lordevio.bool.Program;
import lordevio.parser.Util;

public class MainTest {
	/**
	 * Template whose NAME and BODY are replaced per test; BODY becomes the body of a loop over
	 * data that updates c.
	 */
	static final String LOOP = "import java.util.List;\nclass NAME {\n  int f(List<Integer> data, int b) {\n    int c = 0;\n"
			+ "    for (int i = 0; i < data.size(); i++) BODY\n    return c;\n  }\n}\n";

	@TempDir
	Path dir;

	/**
	 * Runs a program's main in its own JVM, in the test's folder with casper's DSL and grammar,
	 * with the Sketch stand-in, and returns its output.
	 */
	String run(String main, String... args) throws Exception {
		// REPLACE_EXISTING lets run copy the two resource files again when a test calls it more
		// than once.
		for (String f : new String[] { "DSL.prl", "Grammar.grm" })
			Files.copy(Path.of("src/main/resources/casper", f), dir.resolve(f), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// The sketch path is made absolute here because the child starts in the temporary folder,
		// where the relative path would not resolve.
		List<String> cmd = new ArrayList<String>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-Dsketch=" + new File("stubs/sketch").getAbsolutePath(), "-cp", System.getProperty("java.class.path"), main));
		cmd.addAll(List.of(args));
		Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
		// Output, with errors merged in, is read to its end before waitFor, so the child cannot
		// stall on a full pipe and the whole log becomes the failure message.
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.waitFor(), out);
		return out;
	}

	static FuncDecl function(Program p, String name) {
		// get() throws when no function has that name.
		return p.functions().stream().filter(f -> f.name().equals(name)).findFirst().get();
	}

	@Test
	public void casperSynthesizesASumAsMapReduce() throws Exception {
		Files.writeString(dir.resolve("Sum.java"), LOOP.replace("NAME", "Sum").replace("BODY", "c = c + data.get(i);"));
		run("casper.Main", "./Sum.java", "Sum.out");
		// Besides the output, the run leaves its intermediate files, each named after the class
		// with a 0 suffix.
		for (String f : new String[] { "Sum0.prl", "Sum0.json", "Sum0_stitched.prl", "Sum0.sk" }) assertTrue(Files.exists(dir.resolve(f)), f);
		String out = Files.readString(dir.resolve("Sum.out"));
		assertFalse(out.contains("choose"), out);
		Program p = (Program) Util.parse(out, true);
		assertEquals("(c = mapreduce_exp0(data))", lordevio.Util.print(function(p, "postcondition").body()));
		assertEquals("data.map( v -> v ).reduce( (a, b) -> (a + b) )\n",
				new SparkCodeGen(p.functions()).translate(function(p, "postcondition").body()));
	}

	@Test
	public void qbsStitchesAFilter() throws Exception {
		// The source sits in a folder whose name holds a dot, and the check below expects
		// Filter0.prl beside it in that same folder.
		Files.writeString(Files.createDirectories(dir.resolve("v1.2")).resolve("Filter.java"), "import java.util.List;\nclass Filter {\n  List<Integer> f(List<Integer> in, List<Integer> out, int k) {\n"
				+ "    for (int i = 0; i < in.size(); i++) { if (in.get(i) > k) out.add(in.get(i)); }\n    return out;\n  }\n}\n");
		run("qbs.Main", "v1.2/Filter.java", "Grammar.grm", "DSL.prl", "v1.2/Filter0.json", "Filter.out");
		assertTrue(Files.exists(dir.resolve("v1.2/Filter0.prl")));
		Program p = (Program) Util.parse(Files.readString(dir.resolve("Filter.out")), true);
		assertTrue(lordevio.Util.print(function(p, "postcondition").body()).contains("(out = mapreduce_exp1(in))"));
		String sk = Files.readString(dir.resolve("Filter.out.sk"));
		// Every hole declared as choose_N ? must occur exactly twice in the file; \b keeps
		// choose_1 from matching inside choose_10, and split with -1 counts occurrences, so a
		// choose_3 ? b choose_3; gives 3 parts, meaning 2; the do-while checks the match already
		// found and then each later one.
		Matcher m = Pattern.compile("choose_(\\d+) \\?").matcher(sk);
		assertTrue(m.find());
		do assertEquals(2, sk.split("choose_" + m.group(1) + "\\b", -1).length - 1, sk); while (m.find());
	}

	@Test
	public void casperStopsOnAMissingArgumentOrARejectedFile() throws Exception {
		assertEquals("Usage: Main <input filename> <output filename>", assertThrows(RuntimeException.class, () -> Main.main(new String[] { "x" })).getMessage());
		Path bad = Files.writeString(dir.resolve("Bad.java"), "class Bad { int f() { return \"x\"; } }");
		// A source that fails type checking ends in polyglot's TerminationException, and no
		// Bad0.prl is written.
		assertThrows(polyglot.main.Main.TerminationException.class, () -> Main.main(new String[] { bad.toString(), dir.resolve("Bad.out").toString() }));
		assertFalse(Files.exists(dir.resolve("Bad0.prl")));
	}
}
