/*
 * Turns a predicate-language tree into text as a Visitor<String>. The nested flag records whether
 * the current node is an operand. sub sets the flag for children, top clears it for declaration
 * bodies and program lines, and both restore the old value so the flag follows the recursion. wrap
 * reads the flag to put parentheses around if, let and forall only when they are nested. Binary
 * expressions always add their own parentheses.
 */
package lordevio;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import polyglot.util.Pair;

import lordevio.array.SelectExpr;
import lordevio.array.StoreExpr;
import lordevio.bool.BinaryExpr;
import lordevio.bool.BoolLitExpr;
import lordevio.bool.CallExpr;
import lordevio.bool.ChooseExpr;
import lordevio.bool.ClassDecl;
import lordevio.bool.FieldExpr;
import lordevio.bool.FuncDecl;
import lordevio.bool.IfExpr;
import lordevio.bool.LetExpr;
import lordevio.bool.NotExpr;
import lordevio.bool.NullExpr;
import lordevio.bool.Program;
import lordevio.bool.VarExpr;
import lordevio.integer.FloatLitExpr;
import lordevio.integer.ForallExpr;
import lordevio.integer.IntLitExpr;
import lordevio.integer.NegExpr;
import lordevio.list.AppendExpr;
import lordevio.list.ConcatExpr;
import lordevio.list.EmptyListExpr;
import lordevio.list.EqualsExpr;
import lordevio.list.GetExpr;
import lordevio.list.LengthExpr;
import lordevio.list.ListCompExpr;
import lordevio.list.SliceExpr;

/**
 * Prints a tree in the language's concrete syntax. Every binary expression is in parentheses, and
 * so is an if, let or forall inside another expression; a program prints one declaration a line.
 */
public class Printer implements Visitor<String> {
	/**
	 * True while printing a part of another expression.
	 */
	protected boolean nested = false;

	/**
	 * Restores the saved flag, so a sibling printed after this child sees the parent's setting,
	 * not the child's.
	 */
	protected String sub(Expr e) {
		boolean outer = nested;
		nested = true;
		String s = e.accept(this);
		nested = outer;
		return s;
	}

	/**
	 * Used for function bodies and program lines, where no operator follows; fn f(x: T) : T = if c
	 * then a else b needs no parentheses.
	 */
	protected String top(Expr e) {
		boolean outer = nested;
		nested = false;
		String s = e.accept(this);
		nested = outer;
		return s;
	}

	protected String wrap(String s) {
		return nested ? "(" + s + ")" : s;
	}

	protected String decls(List<VarExpr> vars) {
		// Each variable prints as its name, a colon and its type, joined by commas; an empty list
		// prints nothing, as in fn f() : T = ...
		return vars.stream().map(v -> v.name() + ": " + v.type()).collect(Collectors.joining(", "));
	}

	protected String call(String name, List<Expr> args) {
		// Arguments go through sub, so an if argument gets parentheses: f((if c then 1 else 2),
		// x).
		return name + "(" + args.stream().map(this::sub).collect(Collectors.joining(", ")) + ")";
	}

	public String visit(VarExpr e) { return e.name(); }
	public String visit(BoolLitExpr e) { return e.value() ? "true" : "false"; }
	public String visit(IntLitExpr e) { return "" + e.value(); }
	/**
	 * BigDecimal.valueOf reads the double's decimal string, and toPlainString avoids exponent
	 * form: 1.0E10 prints as 10000000000, and 0.5 prints as 0.5.
	 */
	public String visit(FloatLitExpr e) { return BigDecimal.valueOf(e.value()).toPlainString(); }
	public String visit(NullExpr e) { return "null : " + e.type(); }
	public String visit(EmptyListExpr e) { return "[] : " + e.type(); }
	public String visit(NotExpr e) { return "!" + sub(e.base()); }
	public String visit(NegExpr e) { return "-" + sub(e.base()); }
	public String visit(FieldExpr e) { return sub(e.target()) + "." + e.field(); }

	public String visit(BinaryExpr e) {
		// Parentheses are added whatever the nesting, even at top level; a + b * c prints as (a +
		// (b * c)).
		return "(" + sub(e.left()) + " " + e.op() + " " + sub(e.right()) + ")";
	}

	public String visit(IfExpr e) {
		// Each part goes through sub, so an if inside a branch is wrapped: if c then (if d then x
		// else y) else z.
		return wrap("if " + sub(e.cond()) + " then " + sub(e.cons()) + " else " + sub(e.alt()));
	}

	public String visit(LetExpr e) {
		return wrap("let (" + decls(e.vars()) + ") in " + sub(e.body()));
	}

	public String visit(ForallExpr e) {
		// The bound variable prints with its type, followed by the start and end bounds, as in
		// forall (i: T, 0, n) body.
		return wrap("forall (" + decls(Collections.singletonList(e.var())) + ", " + sub(e.start()) + ", "
				+ sub(e.end()) + ") " + sub(e.body()));
	}

	public String visit(ListCompExpr e) {
		StringBuilder sb = new StringBuilder("[" + sub(e.expr()));
		// Each iteration appends " for v in list", giving [f(x, y) for x in xs for y in ys]; the
		// iteration variable prints by name only.
		for (Pair<VarExpr, Expr> it : e.iters())
			sb.append(" for " + it.part1().name() + " in " + sub(it.part2()));
		return sb + "]";
	}

	public String visit(FuncDecl e) {
		return "fn " + e.name() + "(" + decls(e.params()) + ") : " + e.retType() + " = " + top(e.body());
	}

	public String visit(ClassDecl e) {
		return "class " + e.name() + "(" + decls(e.fields()) + ")";
	}

	public String visit(Program e) {
		List<String> lines = new ArrayList<String>();
		for (ClassDecl c : e.classes()) lines.add(top(c));
		for (FuncDecl f : e.functions()) lines.add(top(f));
		// A null body adds no line, so the output then ends with the last function.
		if (e.body() != null) lines.add(top(e.body()));
		// Classes come first, then functions, then the body, one per line with no trailing
		// newline.
		return String.join("\n", lines);
	}

	public String visit(CallExpr e) { return call(e.name(), e.args()); }
	public String visit(ChooseExpr e) { return call(e.name(), e.args()); }
	public String visit(EqualsExpr e) { return call(e.name(), e.args()); }
	public String visit(GetExpr e) { return call(e.name(), e.args()); }
	public String visit(LengthExpr e) { return call(e.name(), e.args()); }
	public String visit(AppendExpr e) { return call(e.name(), e.args()); }
	public String visit(SliceExpr e) { return call(e.name(), e.args()); }
	public String visit(ConcatExpr e) { return call(e.name(), e.args()); }
	public String visit(SelectExpr e) { return call(e.name(), e.args()); }
	public String visit(StoreExpr e) { return call(e.name(), e.args()); }
}
