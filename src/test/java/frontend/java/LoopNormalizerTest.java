/*
 * Runs frontend.java.Main with five passes disabled on a class X and checks the body of f in the
 * written X.java: break and continue turned into flags, one pair of flags per loop, and loop
 * variables declared once.
 */
package frontend.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class LoopNormalizerTest {
	@TempDir
	Path dir;

	/**
	 * The body of method f of class X after normalization.
	 */
	String normalize(String body) throws Exception {
		Path in = dir.resolve("X.java");
		Files.writeString(in, "class X {\n  int f(int n) {\n" + body + "\n  }\n}\n");
		Main.main(new String[] { "-d", dir.resolve("out").toString(), "-disable", "VarScope", "-disable", "UDTGenerator",
				"-disable", "OpSetGenerator", "-disable", "ComputeVC", "-disable", "DumpVC", in.toString() });
		String out = Files.readString(dir.resolve("out").resolve("X.java"));
		// The body runs from the brace after f(int n) to the second-to-last brace, since the last
		// one closes the class.
		return out.substring(out.indexOf("{", out.indexOf("f(int n)")) + 1, out.lastIndexOf("}", out.lastIndexOf("}") - 1)).strip();
	}

	@Test
	public void breakAndContinueBecomeBits() throws Exception {
		// Statements are joined with the output's eight-space indent; the continue shows up as
		// skip0 = true, the check just after the reset is guarded by !skip0 alone, and those after
		// the break by both flags.
		assertEquals(String.join("\n        ", "int s = 0;", "boolean break0 = false;", "boolean skip0 = false;",
				"while (((s < n) && !break0)) {", "    skip0 = false;", "    s++;", "    if (!skip0) if ((s == 3)) continue0;",
				"    if ((!break0 && !skip0)) if ((s > 5)) break0 = true;", "    if ((!break0 && !skip0)) s += 2;", "}", "return s;")
				.replace("continue0", "skip0 = true"),
				normalize("int s = 0; while (s < n) { s++; if (s == 3) continue; if (s > 5) break; s += 2; } return s;"));
	}

	@Test
	public void nestedLoopsHaveTheirOwnBits() throws Exception {
		String out = normalize("int s = 0; while (s < n) { for (int j = 0; j < n; j++) { if (j > s) break; s++; } if (s > 9) break; } return s;");
		// The inner loop is met first and gets break0, the outer one break1.
		assertTrue(out.contains("boolean break0 = false;") && out.contains("boolean break1 = false;"), out);
		assertTrue(out.contains("while (((j < n) && !break0)) {") && out.contains("while (((s < n) && !break1)) {"), out);
		assertTrue(out.replaceAll("\\s+", " ").contains("if (!break0) { j++; } } if (!break1) if ((s > 9)) break1 = true;"), out);
	}

	@Test
	public void forInitsAreDeclaredOncePerMethod() throws Exception {
		String out = normalize("int s = 0; for (int i = 0; i < n; i++) s += i; for (int i = 1; i < n; i++) s -= i; return s;");
		// Counting the pieces of split shows a single int i declaration; the second loop only
		// assigns i = 1.
		assertEquals(1, out.split("int i = ", -1).length - 1, out);
		assertTrue(out.contains("\n        i = 1;\n"), out);
	}
}
