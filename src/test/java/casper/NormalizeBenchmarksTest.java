/*
 * Runs casper.NormalizeBenchmarks in a child JVM whose working folder holds four sources, then
 * checks that it reported the ill-typed C.java on stderr yet exited with 0, wrote rewritten copies
 * of the others into a tmp folder beside that folder and left no for loops in them. Each original
 * and rewritten class is then compiled with the system compiler into its own folder, and f is run
 * on both for the same inputs to check that the rewrite keeps every result.
 */
package casper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class NormalizeBenchmarksTest {
	/**
	 * A loop with both a continue and a break; for in = {1, -2, 3, 10, 4} and k = 5 it adds 1,
	 * skips -2, adds 3 and stops at 10, returning 4.
	 */
	static final String A = "public class A {\n  public static int f(int[] a, int k) {\n    int s = 0;\n"
			+ "    for (int i = 0; i < a.length; i++) {\n      if (a[i] < 0) continue;\n      if (a[i] > k) { break; }\n      s = s + a[i];\n    }\n"
			+ "    return s;\n  }\n}\n";
	/**
	 * A while loop around a for loop, with a compound assignment and a modulo index.
	 */
	static final String B = "public class B {\n  public static int f(int[] a, int k) {\n    int t = 0, i = 0;\n"
			+ "    while (i < k) {\n      for (int j = 0; j < i; j++) t += a[j % a.length];\n      i++;\n    }\n    return t;\n  }\n}\n";
	// Fields of this, parentheses, an if/else and a loop after a break, a constructor, an annotated
	// class and for (;;).
	static final String D = "@SuppressWarnings({\"a\", \"b\"}) public class D {\n  int base;\n  String name;\n"
			+ "  D(int b) { base = b; this.name = \"d\"; }\n  public static int f(int[] a, int k) {\n"
			+ "    int s = new D(k).base, x = 0, m, c = 0;\n    int z = (x = k) + 1;\n    Object o = a;\n"
			+ "    boolean q = !(o instanceof String) && (k > 2 ? true : false);\n    while ((m = c * 2) < k) c++;\n"
			+ "    for (int i = 0; i < a.length; i++) {\n      if (a[i] > 9) break;\n      if (a[i] > 2) s++; else s--;\n"
			+ "      for (int j = 0; j < 2; j++) s = s + 1;\n    }\n    for (;;) { if (s > z * 3) break; s = s + 1; }\n"
			+ "    return s + z + c + (q ? 100 : 0);\n  }\n}\n";

	@TempDir
	Path dir;

	/**
	 * A fresh class loader per call keeps the original and the rewritten class, which share a
	 * name, apart; it is closed when the call ends, and f is invoked with a null target as a
	 * static method.
	 */
	int run(Path classes, String name, int[] a, int k) throws Exception {
		try (URLClassLoader l = new URLClassLoader(new java.net.URL[] { classes.toUri().toURL() })) {
			return (Integer) l.loadClass(name).getMethod("f", int[].class, int.class).invoke(null, a, k);
		}
	}

	@Test
	public void normalizesEveryFileOfTheFolder() throws Exception {
		Path bench = Files.createDirectories(dir.resolve("bench"));
		Files.writeString(bench.resolve("A.java"), A);
		Files.writeString(bench.resolve("B.java"), B);
		Files.writeString(bench.resolve("D.java"), D);
		Files.writeString(bench.resolve("C.java"), "class C { int f() { return \"x\"; } }");
		String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
		Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "casper.NormalizeBenchmarks")
				.directory(bench.toFile()).start();
		// Only stderr is read; the assertion below looks in it for the compiler message about
		// C.java.
		String err = new String(p.getErrorStream().readAllBytes());
		assertEquals(0, p.waitFor());
		assertTrue(err.contains("C.java:1: incompatible types"), err);
		Path tmp = dir.resolve("tmp");
		String a = Files.readString(tmp.resolve("A.java")), b = Files.readString(tmp.resolve("B.java"));
		assertFalse(Files.exists(tmp.resolve("C.java")));
		// The for loop of A is now a while whose condition also tests break0, skip0 is reset at
		// the start of each pass, and the increment runs only while break0 is false.
		assertTrue(a.contains("while (((i < a.length) && !break0)) {\n            skip0 = false;"), a);
		assertTrue(a.contains("if (!break0) {\n                i++;"), a);
		assertFalse(a.contains("for (") || b.contains("for ("), b);
		Path original = Files.createDirectories(dir.resolve("original")), normalized = Files.createDirectories(dir.resolve("normalized"));
		for (String c : new String[] { "A", "B", "D" }) {
			assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", original.toString(), bench.resolve(c + ".java").toString()));
			assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", normalized.toString(), tmp.resolve(c + ".java").toString()));
		}
		// Three classes by four values of k make twelve comparisons; with k = 0, A stops at the
		// first element and returns 0.
		int[] in = { 1, -2, 3, 10, 4 };
		for (String c : new String[] { "A", "B", "D" })
			for (int k : new int[] { 0, 2, 5, 20 })
				assertEquals(run(original, c, in, k), run(normalized, c, in, k), c + " " + k);
	}
}
