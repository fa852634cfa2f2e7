/*
 * Tests the synerix tool, which fills the bodies of the invariant and postcondition functions of a
 * verification condition with candidates built from a grammar. Main reads a grammar, DSL
 * functions, the verification condition and a JSON analysis of operators and variables, then
 * writes one program. The other cases test the grammar Parser and MLPrinter's generated bodies
 * directly.
 */
package synerix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.json.Json;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lordevio.Util;
import lordevio.bool.FuncDecl;
import lordevio.bool.Program;
import synerix.codegen.MLPrinter;
import synerix.type.ForToken;
import synerix.type.Grammar;
import synerix.type.Rule;

public class SynerixTest {
	/**
	 * A loop that sums data: the invariant holds at the start, is kept by each step, and gives the
	 * postcondition on exit. Both functions start with body true.
	 */
	static final String VC = "fn postcondition(data: list(int), i: int, s: int) : bool = true\n"
			+ "fn invariant(data: list(int), i: int, s: int) : bool = true\n"
			+ "let (data: list(int), i: int, s: int) in ((invariant(data, 0, 0) && ((invariant(data, i, s) && (i < len(data))) => "
			+ "invariant(data, (i + 1), (s + get(data, i))))) && ((invariant(data, i, s) && !(i < len(data))) => postcondition(data, i, s)))";
	/**
	 * Its @ keys name the sets the grammar refers to. printer flips hasNotExpr by replacing the
	 * only true in this text.
	 */
	static final String ANALYSIS = "{\"operators\":{\"hasNegExpr\":false,\"hasNotExpr\":true,\"binaryOps\":{\"@CondBinaryOps<bool>\":[],"
			+ "\"@RelBinaryOps<bool>\":[\"<\"],\"@ArithBinaryOps<int>\":[\"+\"]}},\"variables\":{\"@VARS<list(int)>\":[\"data\"],"
			+ "\"@VARS<int>\":[\"i\",\"s\"],\"@IN_VARS<list(int)>\":[\"data\"],\"@IN_VARS<int>\":[\"i\"],\"@OUT_VARS<int>\":[\"s\"]}}";

	@TempDir
	Path dir;

	@Test
	public void mainStitchesCandidatesIntoTheVC() throws Exception {
		Files.writeString(dir.resolve("g.grm"), "{1} $PC<bool> := @FOR_EACH<bool>{$v<int> in @OUT_VARS<int>, $v<int> = $RED<int>} ;\n"
				+ "{1} $INV<bool> := (@IN_VARS<int> <= len(@IN_VARS<list(int)>)) && $PC<bool> ;\n"
				+ "{1} $RED<int> := reduce(@IN_VARS<list(int)>, &lambda_reduce<int>) | 0 ;\n"
				+ "{1} &lambda_reduce<int> := fn lambda_reduce0(a: int, b: int) : int = @ArithBinaryOps<int>{@VARS<int>, @VARS<int>}");
		Files.writeString(dir.resolve("dsl.prl"), "fn reduce(l: list(int), f: fn(int,int,int)) : int = "
				+ "if (len(l) = 0) then 0 else f(get(l, 0), reduce(slice(l, 1, len(l)), f))");
		Files.writeString(dir.resolve("vc.prl"), VC);
		Files.writeString(dir.resolve("a.json"), ANALYSIS);
		// Arguments are the grammar, DSL file, VC, analysis and output path, in that order.
		Main.main(Stream.of("g.grm", "dsl.prl", "vc.prl", "a.json", "out.prl").map(f -> dir.resolve(f).toString()).toArray(String[]::new));
		Program p = (Program) lordevio.parser.Util.parse(Files.readString(dir.resolve("out.prl")), true);
		assertEquals("reduce, lambda_reduce0, postcondition, invariant", p.functions().stream().map(FuncDecl::name).collect(Collectors.joining(", ")));
		// Inside the lambda, @VARS<int> draws on its parameters a and b, not on the analysis's i
		// and s.
		assertEquals("fn lambda_reduce0(a: int, b: int) : int = (choose(a, b) + choose(a, b))", Util.print(p.functions().get(1)));
		// Only s is in @OUT_VARS<int>, so FOR_EACH yields one equation, and the | alternatives of
		// $RED become a choose.
		assertEquals("(s = choose(reduce(data, lambda_reduce0), 0))", Util.print(p.functions().get(2).body()));
		assertEquals("((i <= len(data)) && (s = choose(reduce(data, lambda_reduce0), 0)))", Util.print(p.functions().get(3).body()));
		// The VC body itself is written back unchanged.
		assertEquals(VC.substring(VC.indexOf("let")), Util.print(p.body()));
	}

	@Test
	public void parserSplitsRecursiveFromTerminalOptions() {
		Grammar g = Parser.parse("{3} $E<int> := @ArithBinaryOps<int>{$E<int>, 1} | @VARS<int> | 0 ;\n"
				+ "{1} $PC<bool> := @FOR_EACH<bool>{$v<int> in @OUT_VARS<int>, $v<int> = $E<int>} ;\n");
		Rule e = g.getRule("$E<int>");
		// Only the option that mentions $E<int> is recursive; @VARS<int> and 0 are terminal.
		assertEquals(1, e.recursiveOptions().size());
		assertEquals(2, e.terminalOptions().size());
		ForToken f = (ForToken) g.getRule("$PC<bool>").terminalOptions().get(0).getToken(0);
		// The FOR_EACH body is split into the loop variable, the text between, and the rule it
		// refers to.
		assertEquals("[$v<int>,  = , $E<int>]", f.getStmt().toString());
	}

	static MLPrinter printer(String grammar, boolean not) {
		return new MLPrinter(new CodeAnalysis(Json.createReader(new StringReader(ANALYSIS.replace("true", "" + not))).readObject()),
				Parser.parse(grammar));
	}

	@Test
	public void recursiveOptionsStopAtTheBound() {
		String rules = " $E<int> := ($E<int> + 1) | 0 ;\n{1} $PC<bool> := $E<int> = @OUT_VARS<int>";
		// The {n} prefix bounds recursion. {1} allows one step, ($E + 1) with $E as 0, inside a
		// choose with the terminal 0; {2} nests that step once more.
		assertEquals("(choose(0, (0 + 1)) = s)", Util.print(printer("{1}" + rules, true).getPcBody()));
		assertEquals("(choose(0, (choose(0, (0 + 1)) + 1)) = s)", Util.print(printer("{2}" + rules, true).getPcBody()));
	}

	@Test
	public void notOperatorNegatesABoolean() {
		String g = "{1} $PC<bool> := @NotOp<bool>{(@OUT_VARS<int> < 0)}";
		assertEquals("!(s < 0)", Util.print(printer(g, true).getPcBody()));
		// With hasNotExpr false, the only option is dropped, so the rule has none and throws.
		assertEquals("No options found for rule: $PC<bool>", assertThrows(RuntimeException.class, () -> printer(g, false).getPcBody()).getMessage());
		// The grammar gives no $INV rule, so the invariant body is true.
		assertEquals("true", Util.print(printer(g, true).getInvBody()));
	}
}
