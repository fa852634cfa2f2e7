/*
 * Parses a small DSL in which mapreduce_exp0 chains flatmap0, map1 and reduce2 over lambda
 * functions, wraps a postcondition in a let declaring data, s, t and const7, and checks the Spark
 * code SparkCodeGen makes from the let body, or the message it throws for a shape it rejects.
 */
package casper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import lordevio.Expr;
import lordevio.bool.Program;
import lordevio.parser.Util;

public class SparkCodeGenTest {
	static final String DSL = String.join("\n",
			"class Pair(k: int, v: int)",
			"fn flatmap0(l: list(int), f: fn(int,list(Pair))) : list(Pair) = [] : list(Pair)",
			"fn map1(l: list(Pair), f: fn(Pair,int)) : list(int) = [] : list(int)",
			"fn reduce2(l: list(int), f: fn(int,int,int)) : int = 0",
			"fn lambda_flatmap0(v: int) : list(Pair) = append([] : list(Pair), Pair(v, const7))",
			"fn lambda_map1(p: Pair) : int = if (p.k > 0) then p.v else -p.v",
			"fn lambda_reduce2(a: int, b: int) : int = lshr((a + b), 1)",
			"fn mapreduce_exp0(data: list(int)) : int = reduce2(map1(flatmap0(data, lambda_flatmap0), lambda_map1), lambda_reduce2)",
			"fn mapreduce_exp1(data: list(int)) : int = len(data)",
			"");

	static String translate(String pc) {
		Program p = (Program) Util.parse(DSL + "let (data: list(int), s: int, t: int, const7: int) in " + pc, false);
		// Only the let's body reaches translate; the let just declares the variables the
		// postcondition uses.
		Expr body = ((lordevio.bool.LetExpr) p.body()).body();
		return new SparkCodeGen(p.functions()).translate(body);
	}

	@Test
	public void chainsFlatMapMapAndReduce() {
		// In the expected text const7 comes out as 7, lshr as >>, the if as a conditional
		// expression, append as list_append, and flatMap's result gets .iterator().
		assertEquals("data.flatMap( v -> list_append((new ArrayList<Pair>()), (new Pair(v, 7))).iterator() )"
				+ ".map( p -> ( (p.k > 0) ? p.v : -p.v ) ).reduce( (a, b) -> ((a + b) >> 1) )\n",
				translate("(s = mapreduce_exp0(data))"));
	}

	@Test
	public void unexpectedFormsThrow() {
		// Rejected shapes: a disjunction, a conjunction with true, a mapreduce function whose body
		// is len rather than a chain, and an assignment whose right side is not a call.
		assertEquals("PC has an unexpected form: ((s = mapreduce_exp0(data)) || (t = 0))",
				assertThrows(RuntimeException.class, () -> translate("((s = mapreduce_exp0(data)) || (t = 0))")).getMessage());
		assertThrows(RuntimeException.class, () -> translate("((s = mapreduce_exp0(data)) && true)"));
		assertEquals("Expected MapReduce operation, found: len",
				assertThrows(RuntimeException.class, () -> translate("(s = mapreduce_exp1(data))")).getMessage());
		assertEquals("MapReduce collection has unexpected form: (s + 1)",
				assertThrows(RuntimeException.class, () -> translate("(t = (s + 1))")).getMessage());
	}
}
