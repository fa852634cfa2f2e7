/*
 * Tests the code generators end to end, and the program rewrites they rely on. Each end-to-end
 * case writes a program to a temporary file, runs Main with input path, output path and generator
 * name (z3, dfy or sk), and checks fragments of the output text. The other cases apply the
 * rewriting visitors directly to parsed programs and check the printed result or the error
 * message.
 */
package lordevio.codegen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lordevio.Util;
import lordevio.bool.ClassDecl;
import lordevio.bool.FuncDecl;
import lordevio.bool.Program;
import lordevio.codegen.sketch.OutputParser;
import lordevio.codegen.sketch.Patcher;
import lordevio.semantics.TypeChecker;
import lordevio.semantics.VarCounter;

public class CodegenTest {
	static final String PROGRAM = String.join("\n",
			"class Point(x: int, y: int)",
			"fn sum(l: list(int), i: int) : int = if ((i <= 0) || (i > len(l))) then 0 else (get(l, (i - 1)) + sum(l, (i - 1)))",
			"fn norm(p: Point) : int = ((p.x * p.x) + (p.y * p.y))",
			"let (l: list(int), a: array(int), p: Point, n: int) in ((forall (i: int, 0, len(l)) (get(l, i) >= 0)) => "
					+ "((select(store(a, 0, n), 0) = n) && ((norm(Point(n, 0)) >= 0) && (len(append(l, n)) > sum(l, n)))))");

	@TempDir
	Path dir;

	/**
	 * Every call reuses in.prl and out in the same temporary directory, so each result is read
	 * before the next call overwrites it.
	 */
	String generate(String program, String generator) throws Exception {
		Path in = dir.resolve("in.prl"), out = dir.resolve("out");
		Files.writeString(in, program);
		Main.main(new String[] { in.toString(), out.toString(), generator });
		return Files.readString(out);
	}

	@Test
	public void z3DeclaresListFunctionsBeforeTheirCallers() throws Exception {
		String z3 = generate(PROGRAM + " && ((len([(x + 1) for x in l]) > 0) && (p != null : Point))", "z3");
		assertTrue(z3.startsWith("(declare-datatypes () ((Point (Point (x Int) (y Int) ) nil)))\n(declare-fun List_"), z3);
		assertTrue(z3.contains("(not (= p (as nil Point)))"), z3);
		// sum calls itself, so it is declared and stated by an axiom; norm is defined.
		assertTrue(z3.indexOf("(declare-fun List_Int_len") < z3.indexOf("(declare-fun sum ((List Int) Int ) Int)\n(assert (forall ((l (List Int)) (i Int) )"), z3);
		assertTrue(z3.contains("(define-fun norm ((p Point) ) Int"));
		// The comprehension in the body is lifted into a function, whose translation is marked by
		// a comment line and stated by an axiom over l.
		assertTrue(z3.contains("; translation of fn lcomp_lifted"));
		assertTrue(z3.contains("[(x + 1) for x in l]\n(assert (forall ((l (List Int)))"));
		// The negation of main is asserted before check-sat, so an unsat answer means the formula
		// holds for all inputs.
		assertTrue(z3.contains("(declare-const a (Array Int Int))") && z3.endsWith("(assert (not main))\n(check-sat)"));
		// len grows on nil too.
		assertTrue(z3.contains("  (and (=> (= (as nil (List Int)) l)\n    (= 0  (List_Int_len l)))\n    (= (+ 1 (List_Int_len l)) (List_Int_len (insert i l)))"), z3);
		// f calls itself inside another call; % is mod. A comprehension of lists is concatenated.
		z3 = generate("fn id(n: int) : int = n\nfn f(n: int) : int = if (n <= 0) then 0 else id(f((n - 1)))\n"
				+ "fn g(m: list(int), x: int) : list(int) = [(x + y) for y in m]\nfn h(l: list(int), m: list(int)) : list(int) = [g(m, x) for x in l]\n"
				+ "let (x: int) in ((x % 2) <= f(x))", "z3");
		// Like sum, f is declared rather than defined, and x % 2 becomes mod.
		assertTrue(z3.contains("(declare-fun f (Int ) Int)") && z3.contains("(<= (mod x 2) (f x))"), z3);
		// In h, an empty list from g leaves the result equal to the rest of the recursion; any
		// other list is concatenated in front of it.
		assertTrue(z3.contains("(ite (= (g m (head l)) (as nil (List Int)))\n      (= (h l m) (h (tail l) m))\n"
				+ "      (= (h l m) (List_Int_concat (g m (head l)) (h (tail l) m)))"), z3);
	}

	@Test
	public void dafnyStatesTheBodyAsALemma() throws Exception {
		// Renames the variable n to in; the Dafny output shows it as in_.
		String dfy = generate(PROGRAM.replaceAll("\\bn\\b", "in"), "dfy");
		// The output opens with a get function on sequences, whose ensures clause ties it to
		// indexing only within bounds.
		assertTrue(dfy.startsWith("function get<T>(l: seq<T>, i: int): T\n  ensures 0 <= i < |l| ==> get(l, i) == l[i]\n\n"
				+ "datatype Point = Point(x: int, y: int)\n\nfunction sum(l: seq<int>, i: int): int\n{\n"
				+ "  (if ((i <= 0) || (i > |l|)) then 0 else (get(l, (i - 1)) + sum(l, (i - 1))))\n}"), dfy);
		// The array becomes a function int -> int, store becomes a lambda that gives in_ at index
		// 0, append becomes sequence concatenation, and the lemma body is empty.
		assertTrue(dfy.contains("lemma main(l: seq<int>, a: int -> int, p: Point, in_: int)\n  ensures ((forall i: int :: (0 <= i < |l|) ==> (get(l, i) >= 0)) ==> "
				+ "(((k1 => if k1 == 0 then in_ else a(k1))(0) == in_) && ((norm(Point(in_, 0)) >= 0) && (|(l + [in_])| > sum(l, in_)))))\n{\n}\n"), dfy);
	}

	@Test
	public void sketchDeclaresEachHoleOnce() throws Exception {
		String sk = generate("fn f(a: int, b: int) : int = choose(a, choose(b, (a + b)), 0)\n"
				+ "let (l: list(int), n: int) in (choose((f(n, 1) > 0), (len(l) > n)) => forall (i: int, 0, n) (f(i, n) > choose(0, 1))) && (l != l)", "sk");
		// Matches uses of holes such as choose_3 ?, not their declarations, which read choose_N =
		// ??.
		Matcher m = Pattern.compile("choose_(\\d+) \\?").matcher(sk);
		int holes = 0;
		while (m.find()) {
			holes++;
			// With limit -1, split keeps trailing empty pieces, so the piece count minus one is
			// the number of declarations, which must be one.
			assertEquals(1, sk.split("bit choose_" + m.group(1) + " = \\?\\?;", -1).length - 1, sk);
		}
		// The alternatives number 3, 2, 2 and 2; with one bit per alternative past the first, that
		// gives 2 + 1 + 1 + 1 = 5.
		assertEquals(5, holes);
		assertTrue(sk.contains("struct List_Int { int len; int[len] data; }"));
		assertTrue(sk.contains("harness void main(List_Int l, int n) {"));
		assertTrue(sk.contains("for (int i = 0; i < n; i++) {\n\t\tif (!(f(i, n) > (choose_"), sk);
		assertTrue(sk.contains(" && !List_Int_equals(l, l))"), sk);
	}

	@Test
	public void patcherTakesTheChosenAlternatives() throws Exception {
		Program p = (Program) lordevio.parser.Util.parse(
				"fn f(a: int, b: int) : int = choose(a, choose(b, (a + b)), 0)\nlet (n: int) in (f(n, 1) > choose(0, n))", true);
		// The inner choose is built first. The outer one takes its second alternative, the inner one
		// and the last one their defaults.
		int id = ((lordevio.bool.ChooseExpr) p.functions().get(0).body()).getId();
		// Patcher reads its choices, one id:bit per line, from this fixed file name, so the test
		// writes the file and deletes it in finally.
		Path choices = Path.of(OutputParser.outFilename);
		// Ids run from the inner choose (id - 1), through the outer one's two bits (id, id + 1),
		// to choose(0, n) (id + 2).
		Files.writeString(choices, (id - 1) + ":0\n" + id + ":0\n" + (id + 1) + ":1\n" + (id + 2) + ":0\n");
		try {
			Program r = (Program) p.accept(new Patcher());
			r.accept(new TypeChecker());
			assertEquals("fn f(a: int, b: int) : int = (a + b)\nlet (n: int) in (f(n, 1) > n)", Util.print(r));
		} finally {
			Files.delete(choices);
		}
	}

	@Test
	public void normalizerChainsIteratorsThroughFunctions() {
		Program p = (Program) lordevio.parser.Util.parse(
				"fn f(l: list(int), m: list(int), k: int) : list(int) = [((x + y) + k) for x in l for y in m]", true);
		// The two-generator comprehension keeps only the x generator; the inner one moves into a
		// new lcomp_fn function that takes all of f's parameters plus x, and the backreference
		// ties both names.
		String s = Util.print(p.accept(new ListCompNormalizer()));
		assertTrue(s.matches("fn f\\(l: list\\(int\\), m: list\\(int\\), k: int\\) : list\\(int\\) = \\[lcomp_fn(\\d+)\\(l, m, k, x\\) for x in l\\]\n"
				+ "fn lcomp_fn\\1\\(l: list\\(int\\), m: list\\(int\\), k: int, x: int\\) : list\\(int\\) = \\[\\(\\(x \\+ y\\) \\+ k\\) for y in m\\]"), s);
		assertEquals(s, Util.print(lordevio.parser.Util.parse(s, true)));
	}

	@Test
	public void lifterMovesNestedComprehensionsIntoFunctions() {
		Program p = new Program(new ArrayList<FuncDecl>(), new ArrayList<ClassDecl>(), lordevio.parser.Util.parse(
				"let (l: list(int), k: int) in (len([(x * 2) for x in [(y + k) for y in l]]) > k)", true));
		// The inner comprehension is lifted with its free variables l and k as parameters; the
		// outer one takes the inner list through a parameter named after itself plus _list.
		String s = Util.print(p.accept(new ListCompExprLifter(p.functions())));
		assertTrue(s.matches("fn (lcomp_lifted\\d+)\\(l: list\\(int\\), k: int\\) : list\\(int\\) = \\[\\(y \\+ k\\) for y in l\\]\n"
				+ "fn (lcomp_lifted\\d+)\\(\\2_list: list\\(int\\)\\) : list\\(int\\) = \\[\\(x \\* 2\\) for x in \\2_list\\]\n"
				+ "let \\(l: list\\(int\\), k: int\\) in \\(len\\(\\2\\(\\1\\(l, k\\)\\)\\) > k\\)"), s);
	}

	@Test
	public void varCounterLeavesOutBoundVariablesAndFunctions() {
		Program p = (Program) lordevio.parser.Util.parse("fn g(a: int) : int = a\nlet (x: int, n: int, m: int) in forall (i: int, 0, n) ((g(i) + x) > m)", true);
		VarCounter free = new VarCounter(false, p.functions(), p.classes());
		// The forall binds i and g is a function, so only n, x and m are free; the expected string
		// also fixes the set's iteration order.
		assertEquals("[n, x, m]", names(((lordevio.bool.LetExpr) p.body()).body().accept(free)));
		assertEquals("[]", names(p.body().accept(free)));
	}

	static String names(java.util.Set<lordevio.bool.VarExpr> vs) {
		return vs.stream().map(v -> v.name()).toList().toString();
	}

	@Test
	public void unsupportedInputsThrow() {
		assertEquals("NYI", assertThrows(RuntimeException.class, () -> generate("let (n: int) in (choose(n, 1) > 0)", "z3")).getMessage());
		assertEquals("unknown code generator: c", assertThrows(RuntimeException.class, () -> generate("true", "c")).getMessage());
		// Both the z3 and the dfy generator refuse float literals and put the literal in the
		// message.
		assertEquals("NYI: 1.5", assertThrows(RuntimeException.class, () -> generate("let (f: float) in (f < 1.5)", "z3")).getMessage());
		assertEquals("NYI: 1.5", assertThrows(RuntimeException.class, () -> generate("let (f: float) in (f < 1.5)", "dfy")).getMessage());
	}
}
