/*
 * Checks and records types in one pass: each visit computes a node's type from its children,
 * stores it on the node with set and returns it. visit(Program) checks the classes, then puts
 * every function's signature in scope before checking any body, so a function may call one
 * declared after it. scope holds variables and function names together, and within and
 * visit(ListCompExpr) copy it before adding bindings and restore the copy afterwards. Types are
 * compared with != and ==, so two types match only as the same object.
 */
package lordevio.semantics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import polyglot.util.Pair;

import lordevio.Expr;
import lordevio.Util;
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
import lordevio.type.ArrayT;
import lordevio.type.ClassT;
import lordevio.type.FunctionT;
import lordevio.type.ListT;
import lordevio.type.Type;
import lordevio.type.TypesFactory;

/**
 * Sets the type of every expression from the declarations in scope: function parameters, let,
 * forall and comprehension variables, function names and classes. Throws on an unknown name or an
 * operand of the wrong type. Returns the type of what it visits.
 */
public class TypeChecker implements Visitor<Type> {
	/**
	 * A parameter or let variable named like a function hides it inside its body, since both share
	 * this map.
	 */
	protected Map<String, Type> scope = new HashMap<String, Type>();

	/**
	 * Always throws; the Type return lets callers write return fail(...).
	 */
	protected Type fail(String msg, Expr e) {
		throw new RuntimeException("type error: " + msg + " in " + Util.print(e));
	}

	protected Type expect(Expr operand, Type t, Expr e) {
		Type actual = operand.accept(this);
		if (actual != t) fail("expected " + t + " but found " + actual + " for " + Util.print(operand), e);
		return actual;
	}

	protected Type numeric(Expr operand, Expr e) {
		Type t = operand.accept(this);
		if (t != TypesFactory.Int && t != TypesFactory.Float) fail("expected a number for " + Util.print(operand), e);
		return t;
	}

	protected ListT list(Expr operand, Expr e) {
		Type t = operand.accept(this);
		if (!(t instanceof ListT)) fail("expected a list for " + Util.print(operand), e);
		return (ListT) t;
	}

	protected void declare(List<VarExpr> vars) {
		for (VarExpr v : vars) scope.put(v.name(), v.type());
	}

	/**
	 * Checks the body with the variables in scope and leaves the scope as it was.
	 */
	protected Type within(List<VarExpr> vars, Expr body) {
		// The copy is taken before declaring and restored in finally, so the caller's scope
		// survives a throwing body too.
		Map<String, Type> outer = new HashMap<String, Type>(scope);
		declare(vars);
		try {
			return body.accept(this);
		} finally {
			scope = outer;
		}
	}

	protected Type set(Expr e, Type t) {
		e.type(t);
		return t;
	}

	/**
	 * expected holds VarExprs for a class's fields or Types for a function's parameters, and the
	 * counts must match, so Point(1) for a class with fields x, y fails with expected 2 arguments.
	 */
	protected void args(List<Expr> args, List<? extends Object> expected, Expr e) {
		if (args.size() != expected.size()) fail("expected " + expected.size() + " arguments", e);
		for (int i = 0; i < args.size(); i++) {
			Object x = expected.get(i);
			expect(args.get(i), x instanceof VarExpr ? ((VarExpr) x).type() : (Type) x, e);
		}
	}

	public Type visit(Program p) {
		// Classes are checked before the functions whose bodies may use them.
		for (ClassDecl c : p.classes()) c.accept(this);
		for (FuncDecl f : p.functions())
			scope.put(f.name(), TypesFactory.functionT(f.retType(), f.params().stream().map(VarExpr::type).toList()));
		for (FuncDecl f : p.functions()) f.accept(this);
		return p.body() == null ? null : set(p, p.body().accept(this));
	}

	public Type visit(ClassDecl c) {
		return set(c, TypesFactory.classT(c.name(), c.fields()));
	}

	/**
	 * The body is checked with the parameters in scope; the node gets the signature that
	 * visit(Program) put in scope.
	 */
	public Type visit(FuncDecl f) {
		within(f.params(), f.body());
		return set(f, scope.get(f.name()));
	}

	public Type visit(VarExpr e) {
		Type t = scope.get(e.name());
		if (t == null) fail("unknown variable " + e.name(), e);
		return set(e, t);
	}

	public Type visit(BoolLitExpr e) { return set(e, TypesFactory.Bool); }
	public Type visit(IntLitExpr e) { return set(e, TypesFactory.Int); }
	public Type visit(FloatLitExpr e) { return set(e, TypesFactory.Float); }
	public Type visit(NullExpr e) { return e.type(); }
	public Type visit(EmptyListExpr e) { return e.type(); }
	public Type visit(NotExpr e) { return set(e, expect(e.base(), TypesFactory.Bool, e)); }
	public Type visit(NegExpr e) { return set(e, numeric(e.base(), e)); }

	/**
	 * EQ and NEQ take any type as long as both sides agree. Comparisons and the remaining ops need
	 * a number on the left and the very same type on the right, so 1 < 2.0 fails; the remaining
	 * ops have that type, so 1.0 + 2.0 is Float.
	 */
	public Type visit(BinaryExpr e) {
		switch (e.op()) {
			case AND: case OR: case IMPLY:
				expect(e.left(), TypesFactory.Bool, e);
				expect(e.right(), TypesFactory.Bool, e);
				return set(e, TypesFactory.Bool);
			case EQ: case NEQ:
				expect(e.right(), e.left().accept(this), e);
				return set(e, TypesFactory.Bool);
			case LT: case LE: case GT: case GE:
				expect(e.right(), numeric(e.left(), e), e);
				return set(e, TypesFactory.Bool);
			default:
				return set(e, expect(e.right(), numeric(e.left(), e), e));
		}
	}

	/**
	 * The else branch must have exactly the then branch's type.
	 */
	public Type visit(IfExpr e) {
		expect(e.cond(), TypesFactory.Bool, e);
		return set(e, expect(e.alt(), e.cons().accept(this), e));
	}

	public Type visit(LetExpr e) {
		return set(e, within(e.vars(), e.body()));
	}

	public Type visit(ForallExpr e) {
		// The loop variable must be declared int, and the body, checked with it in scope, must be
		// bool.
		if (e.var().type() != TypesFactory.Int) fail("a forall ranges over int", e);
		expect(e.start(), TypesFactory.Int, e);
		expect(e.end(), TypesFactory.Int, e);
		if (within(List.of(e.var()), e.body()) != TypesFactory.Bool) fail("a forall body is bool", e);
		return set(e, TypesFactory.Bool);
	}

	public Type visit(ListCompExpr e) {
		Map<String, Type> outer = new HashMap<String, Type>(scope);
		try {
			for (Pair<VarExpr, Expr> it : e.iters()) {
				// Each variable takes its list's element type and is declared before the next list
				// is checked, so for x in l for y in x is accepted when l holds lists.
				it.part1().type(list(it.part2(), e).elemT());
				declare(List.of(it.part1()));
			}
			return set(e, TypesFactory.listT(e.expr().accept(this)));
		} finally {
			scope = outer;
		}
	}

	/**
	 * A call of a function in scope, or of a class name to build that class's value.
	 */
	public Type visit(CallExpr e) {
		// A name in scope with a non-function type falls through to the class check.
		Type t = scope.get(e.name());
		if (t instanceof FunctionT) {
			args(e.args(), ((FunctionT) t).paramsT(), e);
			return set(e, ((FunctionT) t).retT());
		}
		if (TypesFactory.isClassT(e.name())) {
			ClassT c = TypesFactory.lookupClassT(e.name());
			args(e.args(), c.fields(), e);
			return set(e, c);
		}
		return fail("unknown function " + e.name(), e);
	}

	public Type visit(ChooseExpr e) {
		// The first argument sets the type the rest must match; no arguments throws at get.
		Type t = e.args().get(0).accept(this);
		for (Expr a : e.args().subList(1, e.args().size())) expect(a, t, e);
		return set(e, t);
	}

	public Type visit(FieldExpr e) {
		Type t = e.target().accept(this);
		// A non-class target and a missing field fail alike.
		if (t instanceof ClassT)
			for (VarExpr f : ((ClassT) t).fields())
				if (f.name().equals(e.field())) return set(e, f.type());
		return fail("no field " + e.field(), e);
	}

	public Type visit(GetExpr e) {
		ListT t = list(e.list(), e);
		expect(e.index(), TypesFactory.Int, e);
		return set(e, t.elemT());
	}

	public Type visit(LengthExpr e) {
		list(e.list(), e);
		return set(e, TypesFactory.Int);
	}

	public Type visit(AppendExpr e) {
		ListT t = list(e.list(), e);
		expect(e.elem(), t.elemT(), e);
		return set(e, t);
	}

	public Type visit(ConcatExpr e) {
		// The second list must be the same list type as the first.
		return set(e, expect(e.list2(), list(e.list1(), e), e));
	}

	public Type visit(EqualsExpr e) {
		expect(e.list2(), list(e.list1(), e), e);
		return set(e, TypesFactory.Bool);
	}

	public Type visit(SliceExpr e) {
		ListT t = list(e.list(), e);
		expect(e.start(), TypesFactory.Int, e);
		expect(e.end(), TypesFactory.Int, e);
		return set(e, t);
	}

	/**
	 * The element, or the array of the dimensions that the indices leave.
	 */
	protected Type select(Expr array, List<Expr> index, Expr e) {
		Type t = array.accept(this);
		// A non-array or too many indices both fail. A 3-dimensional int array with one index
		// gives a 2-dimensional int array, and with three gives int.
		if (!(t instanceof ArrayT) || index.size() > ((ArrayT) t).dim()) fail("too many indices", e);
		for (Expr i : index) expect(i, TypesFactory.Int, e);
		ArrayT a = (ArrayT) t;
		return index.size() == a.dim() ? a.elemT() : TypesFactory.arrayT(a.dim() - index.size(), a.elemT());
	}

	public Type visit(SelectExpr e) {
		return set(e, select(e.array(), e.index(), e));
	}

	public Type visit(StoreExpr e) {
		// The value must have the type of what the indices select, so store(a, i, v) on a
		// 2-dimensional int array needs a 1-dimensional int array; the result keeps the array's
		// type, set while select visited it.
		expect(e.value(), select(e.array(), e.index(), e), e);
		return set(e, e.array().type());
	}
}
