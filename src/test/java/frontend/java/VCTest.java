/*
 * Runs frontend.java.Main with -nooutput on a class with one loop, then reads the verification
 * condition it writes as a .prl file and the analysis in the matching .json. The tests check how
 * assignments, compound operators, branches, list adds, array stores and break flags appear in the
 * VC, that printing the parsed file gives it back, and that an early return or a second loop
 * throws and writes nothing.
 */
package frontend.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.json.Json;
import javax.json.JsonObject;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lordevio.Util;
import lordevio.bool.LetExpr;
import lordevio.bool.Program;

public class VCTest {
	@TempDir
	Path dir;

	/**
	 * Runs the frontend on a class X whose method f has the given parameters and body, and returns
	 * the VC's let body.
	 */
	String vc(String params, String body) throws Exception {
		Path in = dir.resolve("X.java");
		Files.writeString(in, "import java.util.List;\nclass X {\n  int f(" + params + ") {\n" + body + "\n  }\n}\n");
		Main.main(new String[] { "-nooutput", in.toString() });
		// The VC is a let over the method's variables; only its body is printed and returned.
		Program p = (Program) lordevio.parser.Util.parse(Files.readString(dir.resolve("X0.prl")), true);
		return Util.print(((LetExpr) p.body()).body());
	}

	@Test
	public void sumGivesTheVCAndAnalysis() throws Exception {
		Path in = Files.writeString(dir.resolve("Sum.java"), "import java.util.List;\nclass Sum {\n  int sum(List<Integer> data) {\n"
				+ "    int s = 0;\n    for (int i = 0; i < data.size(); i++) s = s + data.get(i);\n    return s;\n  }\n}\n");
		Main.main(new String[] { "-nooutput", in.toString() });
		String prl = Files.readString(dir.resolve("Sum0.prl"));
		// Printing the parsed program must give the file back character for character.
		assertEquals(prl, Util.print(lordevio.parser.Util.parse(prl, true)));
		// Three parts: the invariant holds at i = 0 and s = 0; if it holds and i < len(data), it
		// holds for i + 1 and s + get(data, i); if it holds and the condition fails, the
		// postcondition holds.
		assertTrue(prl.endsWith("let (data: list(int), i: int, s: int) in ((invariant(data, 0, 0) && ((invariant(data, i, s) && (i < len(data))) => "
				+ "invariant(data, (i + 1), (s + get(data, i))))) && ((invariant(data, i, s) && !(i < len(data))) => postcondition(data, i, s)))"), prl);
		JsonObject json = Json.createReader(new StringReader(Files.readString(dir.resolve("Sum0.json")))).readObject();
		JsonObject vars = json.getJsonObject("variables");
		// The analysis files s as an int output, i as an int input, data under list(int), and + as
		// the only int arithmetic operator.
		assertEquals("[\"s\"]", vars.get("@OUT_VARS<int>").toString());
		assertEquals("[\"i\"]", vars.get("@IN_VARS<int>").toString());
		assertEquals("[\"data\"]", vars.get("@VARS<list(int)>").toString());
		assertEquals("[\"+\"]", json.getJsonObject("operators").getJsonObject("binaryOps").get("@ArithBinaryOps<int>").toString());
	}

	@Test
	public void compoundAssignmentsAndIncrements() throws Exception {
		// s *= 2 and ++i appear as (s * 2) and (i + 1), and a double keeps its literals 0.5 and
		// 1.5.
		assertTrue(vc("int n", "int s = 1; int i = 0; while (i < n) { s *= 2; ++i; } return s;")
				.contains("=> invariant((i + 1), n, (s * 2))"));
		assertTrue(vc("int n", "double s = 0.5; int i = 0; while (i < n) { s *= 1.5; i++; } return 0;")
				.contains("invariant(0, n, 0.5) && ((invariant(i, n, s) && (i < n)) => invariant((i + 1), n, (s * 1.5))"));
	}

	@Test
	public void ifWithAndWithoutElse() throws Exception {
		String v = vc("int n", "int s = 0; int i = 0; while (i < n) { if (i > 2) s = s + i; else s = s - 1; if (s < 0) s = 0; i++; } return s;");
		// The if/else splits the next invariant into two branches, and the following if tests the
		// value each branch left, so with i > 2 it asks whether s + i < 0 and then passes 0 or s +
		// i.
		assertTrue(v.contains("=> (if (i > 2) then (if ((s + i) < 0) then invariant((i + 1), n, 0) else invariant((i + 1), n, (s + i))) "
				+ "else (if ((s - 1) < 0) then invariant((i + 1), n, 0) else invariant((i + 1), n, (s - 1))))"), v);
	}

	@Test
	public void listAddAppends() throws Exception {
		String v = vc("List<Integer> in, List<Integer> out", "for (int i = 0; i < in.size(); i++) out.add(in.get(i)); return 0;");
		// out.add becomes append on out, which the analysis then files as a list output.
		assertTrue(v.contains("=> invariant((i + 1), in, append(out, get(in, i))))"), v);
		JsonObject vars = Json.createReader(new StringReader(Files.readString(dir.resolve("X0.json")))).readObject().getJsonObject("variables");
		assertEquals("[\"out\"]", vars.get("@OUT_VARS<list(int)>").toString());
		assertEquals("[\"in\"]", vars.get("@IN_VARS<list(int)>").toString());
		assertFalse(vars.containsKey("@OUT_VARS<int>"));
	}

	@Test
	public void arrayElementsAreStored() throws Exception {
		assertTrue(vc("int[] a", "int i = 0; while (i < 3) { a[i] = i; i++; } return 0;")
				.contains("=> invariant(store(a, i, i), (i + 1)))"));
	}

	@Test
	public void breakBitsJoinTheCondition() throws Exception {
		String v = vc("int n", "int s = 0; while (s < n) { if (s > 5) break; s++; } return s;");
		// break0 joins the state, starting false, and the loop condition; after s > 5 the flag is
		// true, so the guarded s++ appears as if !true and both branches pass true on.
		assertTrue(v.startsWith("((invariant(false, n, 0) && ((invariant(break0, n, s) && ((s < n) && !break0)) => "
				+ "(if !break0 then (if (s > 5) then (if !true then invariant(true, n, (s + 1)) else invariant(true, n, s)) else "), v);
	}

	@Test
	public void nestedClassesByNameAndEarlyReturnsNotYetHandled() throws Exception {
		Path in = Files.writeString(dir.resolve("N.java"), "import java.util.List;\nclass N {\n  static class P { int x; P(int v) { x = v; this.x = v; } void g() {} }\n"
				+ "  int f(List<P> ps) {\n    int s = 0;\n    for (int i = 0; i < ps.size(); i++) s = s + ps.get(i).x;\n    return s;\n  }\n}\n");
		Main.main(new String[] { "-nooutput", in.toString() });
		String prl = Files.readString(dir.resolve("N0.prl"));
		assertEquals(prl, Util.print(lordevio.parser.Util.parse(prl, true)));
		// The nested class keeps only its field x, the list of P is typed list(P), and the let
		// again lists the variables in name order.
		assertTrue(prl.startsWith("class P(x: int)\n") && prl.contains("let (i: int, ps: list(P), s: int)"), prl);
		// An early return inside the loop throws and leaves no X0.prl.
		assertThrows(RuntimeException.class, () -> vc("int n", "int i = 0; while (i < n) { if (i == 5) return 0; i = i + 1; } return i;"));
		assertFalse(Files.exists(dir.resolve("X0.prl")));
	}

	@Test
	public void twoLoopsAreNotYetHandled() {
		// A second loop after the first throws the same way.
		assertThrows(RuntimeException.class, () -> vc("int n", "int a = 0; while (a < n) a++; while (a > 0) a--; return a;"));
		assertFalse(Files.exists(dir.resolve("X0.prl")));
	}
}
