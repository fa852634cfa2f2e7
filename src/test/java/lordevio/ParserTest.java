/*
 * Tests the language front end. One program using every construct must parse, type-check to bool,
 * and print to text that reparses to the same text. Smaller cases fix operator precedence, where a
 * function body ends, which inputs throw, how the default Transformer copies choose nodes, and how
 * Substitutor replaces variables. Util.parse gets true where names and types are checked, and
 * false for bare expressions with undeclared names.
 */
package lordevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;


import org.junit.jupiter.api.Test;

import lordevio.bool.BinaryExpr;
import lordevio.bool.ChooseExpr;
import lordevio.bool.Program;
import lordevio.bool.VarExpr;
import lordevio.integer.IntLitExpr;
import lordevio.parser.Util;
import lordevio.type.TypesFactory;

public class ParserTest {
	/**
	 * The let binds variables named list and in, so the round trip also checks that these words
	 * print and reparse as plain names.
	 */
	static final String ALL = String.join("\n",
			"class Point(x: int, y: int)",
			"fn sum(l: list(int)) : int = if (len(l) = 0) then 0 else (get(l, 0) + sum(slice(l, 1, len(l))))",
			"fn pick(a: int, b: int) : int = choose(a, b, ((a - b) * (a / b)))",
			"fn near(p: Point, q: fn(Point,int)) : bool = (q(p) <= (p.x % 2))",
			"fn dist(p: Point) : int = p.x",
			"// a comment",
			"let (l: list(int), list: list(int), a: array(array(int)), p: Point, n: int, f: float, in: bool) in",
			"((forall (i: int, 0, len(l)) (get(l, i) >= 0) => (in || !(n != -1)))",
			"&& ((equals(concat(l, list), append(l, n)) && (select(store(a, 0, 1, n), 0, 1) > select(a, 1, 0)))",
			"&& ((if near(p, dist) then (f < 1.5) else (p = null : Point)) && (len([(x + y) for x in l for y in list]) >= len([] : list(int))))",
			"&& (sum(l) = pick(len(list), dist(Point(1, 2))))))");

	@Test
	public void everyConstructRoundTripsAndIsTyped() {
		Program p = (Program) Util.parse(ALL, true);
		String printed = lordevio.Util.print(p);
		// Compares the first print with a reprint of its own parse, so printing must be stable
		// under reparsing; ALL itself is never compared.
		assertEquals(printed, lordevio.Util.print(Util.parse(printed, true)));
		assertEquals(TypesFactory.Bool, p.type());
		p.accept(new Transformer() {
			@Override
			public Expr visit(VarExpr e) {
				assertNotNull(e.type(), e.name());
				return e;
			}
		});
		assertTrue(printed.contains("let (l: list(int), list: list(int), a: array(array(int)), p: Point, n: int, f: float, in: bool) in"));
	}

	@Test
	public void bareExpressionParsesToItself() {
		Expr e = Util.parse("(x + 1)", false);
		assertTrue(e instanceof BinaryExpr);
		assertEquals("(x + 1)", lordevio.Util.print(e));
	}

	@Test
	public void precedenceAndImplyAssociativity() {
		// From lowest to highest: =>, ||, &&, =, <, +, *. The h => i pair is grouped first, so =>
		// is right-associative.
		assertEquals("((a || (b && (c = ((d + (e * f)) < g)))) => (h => i))",
				lordevio.Util.print(Util.parse("a || b && c = d + e * f < g => h => i", false)));
		assertEquals("(!a && (-b = c))", lordevio.Util.print(Util.parse("!a && -b = c", false)));
	}

	@Test
	public void bodyAfterANameIsNotACall() {
		// The newline and parenthesis after the body x must start the program body, not a call of
		// x.
		Program p = (Program) Util.parse("fn f(x: int) : int = x\n(f(1) = 1)", true);
		assertEquals(1, p.functions().size());
		assertTrue(p.body() instanceof BinaryExpr);
	}

	@Test
	public void typeErrorsThrow() {
		assertThrows(RuntimeException.class, () -> Util.parse("let (x: int) in (x + y)", true));
		assertThrows(RuntimeException.class, () -> Util.parse("let (x: int, b: bool) in (x + b)", true));
		assertThrows(RuntimeException.class, () -> Util.parse("let (l: list(int)) in get(l, true)", true));
		// An unfinished let throws even with the flag false.
		assertThrows(RuntimeException.class, () -> Util.parse("let (x: int) in", false));
	}

	@Test
	public void transformerKeepsChooseIds() {
		ChooseExpr c = (ChooseExpr) Util.parse("choose(1, 2, 3)", true);
		ChooseExpr d = (ChooseExpr) Util.parse("choose(4, 5)", true);
		// Ids come from one counter across parses, and a choose of three alternatives uses two of
		// them.
		assertEquals(c.getId() + 2, d.getId());
		Expr r = c.accept(new Transformer());
		assertTrue(r != c && r instanceof ChooseExpr);
		assertEquals(c.getId(), ((ChooseExpr) r).getId());
		assertEquals(TypesFactory.Int, r.type());
	}

	@Test
	public void substitutorReplacesByName() {
		Expr e = Util.parse("let (y: int) in ((x + y) > f(x))", false);
		// The pattern is a new VarExpr, so matching goes by name, and the x inside the call f(x)
		// is replaced too.
		Expr r = e.accept(new Substitutor(new VarExpr("x"), new IntLitExpr(3)));
		assertEquals("let (y: int) in ((3 + y) > f(3))", lordevio.Util.print(r));
	}
}
