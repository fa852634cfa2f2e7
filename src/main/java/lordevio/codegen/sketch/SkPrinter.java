/*
 * Prints a type-checked program as Sketch source, each visit returning the text of its node.
 * visit(Program) is the entry: it records the functions and classes, then prints the structs, one
 * block of list helpers per list type from TypesFactory, the functions and a harness. It then puts
 * the forall and store helpers gathered along the way in front. holes tracks the choose ids of the
 * function being printed, while helpers, helperNames and inputs only grow, so they accumulate over
 * every visit made with one instance.
 */
package lordevio.codegen.sketch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import lordevio.Expr;
import lordevio.Visitor;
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
import lordevio.semantics.VarCounter;
import lordevio.type.ArrayT;
import lordevio.type.ClassT;
import lordevio.type.FunctionT;
import lordevio.type.ListT;
import lordevio.type.Type;
import lordevio.type.TypesFactory;

/**
 * Prints a typed program as a Sketch program: classes as structs, each list type as a struct with
 * helper functions named as Z3Printer names its list functions, the functions, and a harness whose
 * inputs are the let variables and which asserts the body. A choose with id b and n arguments is a
 * chain of bit holes choose_b .. choose_{b+n-2}, each declared once in the function that uses it.
 * Each forall becomes a helper function that loops over its range.
 */
public class SkPrinter implements Visitor<String> {
	/**
	 * The length of every array dimension, as the synthesizer is told to bound them.
	 */
	protected static final int ARRAY_SIZE = 100;
	/**
	 * Filled per list type with %L as the list's Sketch name and %E as its element type. A list is
	 * a length and a data array of that length: append builds an array one longer with e at index
	 * len, concat writes b's data from index a.len, slice(s, e) takes e - s elements from s, and
	 * equals checks the lengths, then each element with !=.
	 */
	protected static final String LIST_FUNCTIONS = String.join("\n",
			"struct %L { int len; %E[len] data; }",
			"int %L_len(%L l) { return l.len; }",
			"%E %L_get(%L l, int i) { return l.data[i]; }",
			"%L %L_append(%L l, %E e) { %E[l.len + 1] d = l.data; d[l.len] = e; return new %L(len = l.len + 1, data = d); }",
			"%L %L_concat(%L a, %L b) { %E[a.len + b.len] d = a.data; d[a.len :: b.len] = b.data; return new %L(len = a.len + b.len, data = d); }",
			"%L %L_slice(%L l, int s, int e) { return new %L(len = e - s, data = l.data[s :: e - s]); }",
			"bit %L_equals(%L a, %L b) { if (a.len != b.len) return false; for (int i = 0; i < a.len; i++) { if (a.data[i] != b.data[i]) return false; } return true; }",
			"");

	protected List<FuncDecl> functions = Collections.emptyList();
	protected List<ClassDecl> classes = Collections.emptyList();
	/**
	 * Helpers go in front of the output, so each is defined before the functions and harness that
	 * call it.
	 */
	protected StringBuilder helpers = new StringBuilder();
	/**
	 * A store helper is written only when add returns true; the set's size numbers the next
	 * forall, so after one store helper the first forall is forall_1.
	 */
	protected Set<String> helperNames = new TreeSet<String>();
	/**
	 * Choose ids of the function being printed, each declared once and in ascending order.
	 */
	protected Set<Integer> holes = new TreeSet<Integer>();
	/**
	 * Let variables in visit order, including lets inside function bodies; they become the
	 * harness's parameters.
	 */
	protected List<VarExpr> inputs = new ArrayList<VarExpr>();

	/**
	 * Scalars match by identity with the TypesFactory constants; arrays get one [100] per
	 * dimension, so a 2-dimensional int array is int[100][100]. Any other type, a null one
	 * included, throws.
	 */
	protected String toSkType(Type t) {
		if (t == TypesFactory.Int) return "int";
		if (t == TypesFactory.Bool) return "bit";
		if (t == TypesFactory.Float) return "float";
		if (t instanceof ListT) return "List_" + typeName(((ListT) t).elemT());
		if (t instanceof ClassT) return ((ClassT) t).name();
		if (t instanceof FunctionT) return "fun";
		if (t instanceof ArrayT)
			return toSkType(((ArrayT) t).elemT()) + ("[" + ARRAY_SIZE + "]").repeat(((ArrayT) t).dim());
		throw new RuntimeException("Don't know how to translate " + t + " to sketch");
	}

	/**
	 * The name of a type inside a list's name: List_Int, List_Point, List_List_Int.
	 */
	protected String typeName(Type t) {
		// Lists and classes reuse their Sketch name, so nested lists give List_List_ and so on; a
		// 2-dimensional array of class Point gives Array2_Point; other types use their toString
		// with the first letter upper-cased.
		if (t instanceof ListT || t instanceof ClassT) return toSkType(t);
		if (t instanceof ArrayT) return "Array" + ((ArrayT) t).dim() + "_" + typeName(((ArrayT) t).elemT());
		String s = t.toString();
		return s.substring(0, 1).toUpperCase() + s.substring(1);
	}

	protected String listFn(String name, Expr list) {
		return toSkType(list.type()) + "_" + name;
	}

	protected String params(List<VarExpr> vars) {
		return vars.stream().map(v -> toSkType(v.type()) + " " + v.name()).collect(Collectors.joining(", "));
	}

	protected String args(List<? extends Expr> args) {
		return args.stream().map(a -> a.accept(this)).collect(Collectors.joining(", "));
	}

	/**
	 * A function of the given head whose statements come from body, with the holes that body uses
	 * declared at its top.
	 */
	protected String function(String head, Supplier<String> body) {
		// The outer set is saved and restored so that a helper printed inside another function's
		// body, as a forall is, declares its own holes. The body is built before the header
		// because its holes are known only after visiting it.
		Set<Integer> outer = holes;
		holes = new TreeSet<Integer>();
		String stmts = body.get();
		StringBuilder sb = new StringBuilder(head + " {\n");
		for (int id : holes) sb.append("\tbit choose_" + id + " = ??;\n");
		holes = outer;
		return sb + stmts + "}\n\n";
	}

	public String visit(Program p) {
		functions = p.functions();
		classes = p.classes();
		StringBuilder sb = new StringBuilder();
		for (ClassDecl c : p.classes()) sb.append(c.accept(this));
		List<ListT> lists = new ArrayList<ListT>(TypesFactory.listTypes());
		// Sorting by toString fixes the order whatever order listTypes returns.
		lists.sort(Comparator.comparing(Object::toString));
		for (ListT t : lists)
			sb.append(LIST_FUNCTIONS.replace("%L", toSkType(t)).replace("%E", toSkType(t.elemT())) + "\n");
		for (FuncDecl f : p.functions()) sb.append(f.accept(this));
		if (p.body() != null) {
			// INPUTS is filled in after the body is visited, as let variables are collected only
			// while visiting.
			String harness = function("harness void main(INPUTS)", () -> "\tassert " + p.body().accept(this) + ";\n");
			sb.append(harness.replace("INPUTS", params(inputs)));
		}
		return sb.insert(0, helpers).toString();
	}

	public String visit(ClassDecl c) {
		return "struct " + c.name() + " {\n" + c.fields().stream().map(f -> "\t" + toSkType(f.type()) + " " + f.name() + ";\n")
				.collect(Collectors.joining()) + "}\n\n";
	}

	public String visit(FuncDecl f) {
		return function(toSkType(f.retType()) + " " + f.name() + "(" + params(f.params()) + ")",
				() -> "\treturn " + f.body().accept(this) + ";\n");
	}

	/**
	 * The let variables become the harness's inputs.
	 */
	public String visit(LetExpr e) {
		inputs.addAll(e.vars());
		return e.body().accept(this);
	}

	/**
	 * With id 5 and arguments a, b, c: s starts as c, i = 1 gives (choose_6 ? b : c), i = 0 gives
	 * (choose_5 ? a : (choose_6 ? b : c)). One argument prints bare with no hole; none throws at
	 * get.
	 */
	public String visit(ChooseExpr e) {
		String s = e.args().get(e.args().size() - 1).accept(this);
		for (int i = e.args().size() - 2; i >= 0; i--) {
			holes.add(e.getId() + i);
			s = "(choose_" + (e.getId() + i) + " ? " + e.args().get(i).accept(this) + " : " + s + ")";
		}
		return s;
	}

	public String visit(ForallExpr e) {
		// The free variables VarCounter finds are both the helper's parameters and the call's
		// arguments, in the same order.
		List<VarExpr> free = new ArrayList<VarExpr>(e.accept(new VarCounter(false, functions, classes)));
		String name = "forall_" + helperNames.size();
		helperNames.add(name);
		String v = e.var().name();
		// If n is the only free variable, forall i from 0 to n gives bit forall_0(int n), a loop
		// returning false at the first i where the body is false and true after it. Start and end
		// are visited inside the helper, so their holes are declared there.
		helpers.append(function("bit " + name + "(" + params(free) + ")",
				() -> "\tfor (int " + v + " = " + e.start().accept(this) + "; " + v + " < " + e.end().accept(this) + "; " + v + "++) {\n"
						+ "\t\tif (!" + e.body().accept(this) + ") return false;\n\t}\n\treturn true;\n"));
		return name + "(" + args(free) + ")";
	}

	/**
	 * Lists are equal through their equals function, as == compares references.
	 */
	public String visit(BinaryExpr e) {
		String l = e.left().accept(this), r = e.right().accept(this);
		if ((e.op() == BinaryExpr.Op.EQ || e.op() == BinaryExpr.Op.NEQ) && e.left().type() instanceof ListT)
			return (e.op() == BinaryExpr.Op.NEQ ? "!" : "") + listFn("equals", e.left()) + "(" + l + ", " + r + ")";
		// Ops other than EQ and IMPLY print their toString, which is also the text TreeBuilder
		// matches in the source.
		switch (e.op()) {
			case EQ: return "(" + l + " == " + r + ")";
			case IMPLY: return "(!" + l + " || " + r + ")";
			default: return "(" + l + " " + e.op() + " " + r + ")";
		}
	}

	public String visit(CallExpr e) {
		// Point(1, 2) for a class with fields x, y prints new Point(x = 1, y = 2); the TypeChecker
		// makes the argument and field counts equal.
		if (TypesFactory.isClassT(e.name())) {
			List<VarExpr> fields = TypesFactory.lookupClassT(e.name()).fields();
			List<String> inits = new ArrayList<String>();
			for (int i = 0; i < fields.size(); i++) inits.add(fields.get(i).name() + " = " + e.args().get(i).accept(this));
			return "new " + e.name() + "(" + String.join(", ", inits) + ")";
		}
		return e.name() + "(" + args(e.args()) + ")";
	}

	public String visit(StoreExpr e) {
		ArrayT t = (ArrayT) e.array().type();
		// One helper per dimension count, element type and index count. store(a, i, j, v) on a
		// 2-dimensional Point array writes Array2_Point_store2(Point[100][100] a, int i0, int i1,
		// Point v), which assigns a to b, sets b[i0][i1] = v and returns b.
		String name = "Array" + t.dim() + "_" + typeName(t.elemT()) + "_store" + e.index().size();
		if (helperNames.add(name)) {
			List<String> is = new ArrayList<String>();
			String index = "";
			for (int i = 0; i < e.index().size(); i++) {
				is.add("int i" + i);
				index += "[i" + i + "]";
			}
			helpers.append(toSkType(t) + " " + name + "(" + toSkType(t) + " a, " + String.join(", ", is) + ", "
					+ toSkType(e.value().type()) + " v) {\n\t" + toSkType(t) + " b = a;\n\tb" + index + " = v;\n\treturn b;\n}\n\n");
		}
		return name + "(" + args(e.args()) + ")";
	}

	public String visit(SelectExpr e) {
		return e.array().accept(this) + e.index().stream().map(i -> "[" + i.accept(this) + "]").collect(Collectors.joining());
	}

	public String visit(VarExpr e) { return e.name(); }
	public String visit(BoolLitExpr e) { return e.value() ? "true" : "false"; }
	public String visit(IntLitExpr e) { return "" + e.value(); }
	public String visit(FloatLitExpr e) { return "" + e.value(); }
	public String visit(NullExpr e) { return "null"; }
	public String visit(EmptyListExpr e) { return "new " + toSkType(e.type()) + "(len = 0)"; }
	public String visit(NotExpr e) { return "!" + e.base().accept(this); }
	public String visit(NegExpr e) { return "-" + e.base().accept(this); }
	public String visit(FieldExpr e) { return e.target().accept(this) + "." + e.field(); }
	public String visit(IfExpr e) { return "(" + e.cond().accept(this) + " ? " + e.cons().accept(this) + " : " + e.alt().accept(this) + ")"; }
	/**
	 * The list is also the node's first argument, so get(l, i) on a list of Point prints
	 * List_Point_get(l, i).
	 */
	public String visit(GetExpr e) { return listFn("get", e.list()) + "(" + args(e.args()) + ")"; }
	public String visit(LengthExpr e) { return listFn("len", e.list()) + "(" + args(e.args()) + ")"; }
	public String visit(AppendExpr e) { return listFn("append", e.list()) + "(" + args(e.args()) + ")"; }
	public String visit(ConcatExpr e) { return listFn("concat", e.list1()) + "(" + args(e.args()) + ")"; }
	public String visit(SliceExpr e) { return listFn("slice", e.list()) + "(" + args(e.args()) + ")"; }
	public String visit(EqualsExpr e) { return listFn("equals", e.list1()) + "(" + args(e.args()) + ")"; }
	public String visit(ListCompExpr e) { throw new RuntimeException("NYI"); }
}
