/*
 * Runs halo.Main in a child JVM on a program whose postcondition sets each point of out from
 * stencil_exp0, a choice between the sum and the product of two reads of in. It checks the Halide
 * it writes and its exit code when synthesis fails or the postcondition is not a forall, and
 * checks the text that HalideCodeGen and Z3Printer produce directly.
 */
package halo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lordevio.bool.Program;
import lordevio.parser.Util;

public class HaloTest {
	/**
	 * Each index is row * w + col over curr_x and curr_y; read_index_1 differs from read_index_0
	 * only by curr_x + 1.
	 */
	static final String INDICES = String.join("\n",
			"fn read_index_0_row(curr_x: int, curr_y: int) : int = curr_x",
			"fn read_index_0_col(curr_x: int, curr_y: int) : int = curr_y",
			"fn read_index_0(curr_x: int, curr_y: int, w: int) : int = ((read_index_0_row(curr_x, curr_y) * w) + read_index_0_col(curr_x, curr_y))",
			"fn read_index_1_row(curr_x: int, curr_y: int) : int = (curr_x + 1)",
			"fn read_index_1_col(curr_x: int, curr_y: int) : int = curr_y",
			"fn read_index_1(curr_x: int, curr_y: int, w: int) : int = ((read_index_1_row(curr_x, curr_y) * w) + read_index_1_col(curr_x, curr_y))",
			"fn write_index_0_row(curr_x: int, curr_y: int) : int = curr_x",
			"fn write_index_0_col(curr_x: int, curr_y: int) : int = curr_y",
			"fn write_index_0(curr_x: int, curr_y: int, w: int) : int = ((write_index_0_row(curr_x, curr_y) * w) + write_index_0_col(curr_x, curr_y))",
			"fn stencil_exp0(in: array(int), curr_x: int, curr_y: int, w: int) : int = choose(",
			"  (select(in, read_index_0(curr_x, curr_y, w)) + select(in, read_index_1(curr_x, curr_y, w))),",
			"  (select(in, read_index_0(curr_x, curr_y, w)) * select(in, read_index_1(curr_x, curr_y, w))))",
			"");
	/**
	 * LET applies the postcondition to the four declared variables, and each test appends its own
	 * body to POST.
	 */
	static final String LET = "\nlet (in: array(int), out: array(int), w: int, h: int) in postcondition(in, out, w, h)";
	static final String POST = "fn postcondition(in: array(int), out: array(int), w: int, h: int) : bool = ";

	@TempDir
	Path dir;

	/**
	 * Runs halo.Main in its own JVM, in the test's folder, with the Sketch stand-in.
	 */
	Process halo(String program, String sketch) throws Exception {
		Files.writeString(dir.resolve("in.prl"), program);
		String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
		// The synthesizer path is made absolute since the child runs in the temporary folder;
		// merged output becomes the log.
		return new ProcessBuilder(java, "-Dsketch=" + new File(sketch).getAbsolutePath(), "-cp",
				System.getProperty("java.class.path"), "halo.Main", "in.prl", "out.halide").directory(dir.toFile())
				.redirectErrorStream(true).start();
	}

	@Test
	public void mainSynthesizesAndWritesHalide() throws Exception {
		String program = INDICES + POST + "forall (curr_x: int, 0, w) forall (curr_y: int, 0, h) "
				+ "(select(out, write_index_0(curr_x, curr_y, w)) = stencil_exp0(in, curr_x, curr_y, w))" + LET;
		Process p = halo(program, "stubs/sketch");
		String log = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.waitFor(), log);
		// The sum branch was chosen, and the flattened indices come back as (x, y) and (x + 1, y).
		assertEquals("Var x, y;\n(out(x, y) = (in(x, y) + in((x + 1), y)))\n", Files.readString(dir.resolve("out.halide")));
		assertTrue(Files.readString(dir.resolve("sketch_encoding.sk")).contains(" = ??;"));
		// A synthesizer that fails leaves no code, though the last run's choices are still there.
		Files.delete(dir.resolve("out.halide"));
		// With /bin/false as the synthesizer the run exits 1, logs Synthesis failed and writes no
		// out.halide, which was deleted first so its absence shows something.
		p = halo(program, "/bin/false");
		log = new String(p.getInputStream().readAllBytes());
		assertEquals(1, p.waitFor(), log);
		assertTrue(log.contains("Synthesis failed") && !Files.exists(dir.resolve("out.halide")), log);
	}

	@Test
	public void postconditionMustBeAForall() throws Exception {
		Process p = halo(INDICES + POST + "(w > 0)" + LET, "stubs/sketch");
		String log = new String(p.getInputStream().readAllBytes());
		assertEquals(1, p.waitFor());
		assertTrue(log.contains("Postcondition is not of the form 'forall(...)'"), log);
	}

	@Test
	public void codeGenReadsIndicesConstantsAndLibraryCalls() {
		Program p = (Program) Util.parse(INDICES + "fn lshr(a: int, b: int) : int = a\nfn cast16to32(a: int) : int = a\n"
				+ POST + "forall (curr_y: int, 0, h) (select(out, write_index_0(curr_x, curr_y, w)) = "
				+ "cast16to32(lshr(select(in, read_index_1(curr_x, curr_y, w)), const3)))", false);
		HalideCodeGen g = new HalideCodeGen(p.functions());
		// Only curr_y has a forall, so only y is declared, yet out still gets x, y; cast16to32
		// prints as (unsigned32), lshr as >> and const3 as 3.
		assertEquals("Var y;\n(out(x, y) = (unsigned32) (in((x + 1), y) >> 3))",
				g.translate(p.functions().get(p.functions().size() - 1).body()));
		// translate also fills indices, keyed point1 for read_index_1 and out0 for write_index_0.
		assertEquals("(x + 1), y", g.indices.get("point1"));
		assertEquals("x, y", g.indices.get("out0"));
	}

	@Test
	public void z3DeclaresListFunctionsBeforeTheirCallers() {
		String z3 = Util.parse("fn f(l: list(int)) : int = len(l)\nlet (l: list(int)) in (f(l) >= 0)", true).accept(new Z3Printer());
		// (?s) lets . cross lines, so the pattern only asks that List_Int_len is declared before f
		// is defined.
		assertTrue(z3.matches("(?s).*\\(declare-fun List_Int_len .*\\(define-fun f .*"), z3);
	}
}
