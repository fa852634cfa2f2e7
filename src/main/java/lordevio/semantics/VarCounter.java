/*
 * Collects the variable occurrences of an expression into an insertion-ordered set. Every public
 * visit method hands its node to count, which builds a fresh Walker, lets the node accept it and
 * returns that walker's set, so nothing carries over between calls except the function and class
 * names fixed by the constructor. Inside the Walker, let, function, forall and comprehension nodes
 * raise a per-name binder count before their bodies and lower it after, and visit(VarExpr) reads
 * that count together with includeBound and the name set.
 */
package lordevio.semantics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import polyglot.util.Pair;

import lordevio.Expr;
import lordevio.Transformer;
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

/**
 * Counts the variables of an expression, in the order they first occur, leaving out the names of
 * functions and classes. With includeBound false it also leaves out the variables bound inside the
 * expression (by let, forall, a comprehension or a function's parameters); with it true it counts
 * them, declarations included.
 */
public class VarCounter implements Visitor<Set<VarExpr>> {
	protected boolean includeBound;
	/**
	 * Filled once by the constructor; visit(VarExpr) skips any occurrence with one of these names,
	 * while bind does not check them.
	 */
	protected Set<String> names = new HashSet<String>();

	public VarCounter(boolean includeBound, List<FuncDecl> functions, List<ClassDecl> classes) {
		this.includeBound = includeBound;
		for (FuncDecl f : functions) names.add(f.name());
		for (ClassDecl c : classes) names.add(c.name());
	}

	/**
	 * A new Walker per call gives each count its own empty set and binder map, so one VarCounter
	 * can be used on many expressions.
	 */
	protected Set<VarExpr> count(Expr e) {
		Walker w = new Walker();
		e.accept(w);
		return w.vars;
	}

	/**
	 * Walks the tree, keeping how many binders of each name are open.
	 */
	protected class Walker extends Transformer {
		Set<VarExpr> vars = new LinkedHashSet<VarExpr>();
		/**
		 * Open binders per name; a counter rather than a flag keeps shadowing right: in let x in
		 * (let x in x) the count is 2 inside, 1 after the inner let and 0 after the outer, and a
		 * name left at 0 is treated like one never bound.
		 */
		Map<String, Integer> bound = new HashMap<String, Integer>();

		/**
		 * Adds by, 1 or -1, to each name's count; when opening a scope with includeBound set, the
		 * binder variables are collected before the body is walked, so declarations come before
		 * their uses in the result.
		 */
		void bind(List<VarExpr> vs, int by) {
			for (VarExpr v : vs) {
				bound.merge(v.name(), by, Integer::sum);
				if (by > 0 && includeBound) vars.add(v);
			}
		}

		/**
		 * Binds before and unbinds after the body, so the body sees the names as bound and the
		 * enclosing walk does not.
		 */
		Expr within(List<VarExpr> vs, Expr body, Expr e) {
			bind(vs, 1);
			body.accept(this);
			bind(vs, -1);
			return e;
		}

		@Override
		public Expr visit(VarExpr e) {
			if (!names.contains(e.name()) && (includeBound || bound.getOrDefault(e.name(), 0) == 0)) vars.add(e);
			return e;
		}

		@Override
		public Expr visit(LetExpr e) {
			return within(e.vars(), e.body(), e);
		}

		@Override
		public Expr visit(FuncDecl e) {
			return within(e.params(), e.body(), e);
		}

		@Override
		public Expr visit(ForallExpr e) {
			// The bounds are walked before the variable is bound, so in forall (i, 0, i) the i of
			// the end counts as a free occurrence.
			e.start().accept(this);
			e.end().accept(this);
			return within(List.of(e.var()), e.body(), e);
		}

		@Override
		public Expr visit(ListCompExpr e) {
			// Each source is visited with only the earlier iterators' variables bound, then its
			// own variable is bound, so a later source may use an earlier variable; all are
			// released only after the element expression.
			List<VarExpr> vs = new ArrayList<VarExpr>();
			for (Pair<VarExpr, Expr> it : e.iters()) {
				it.part2().accept(this);
				bind(List.of(it.part1()), 1);
				vs.add(it.part1());
			}
			e.expr().accept(this);
			bind(vs, -1);
			return e;
		}
	}

	/**
	 * Which public method is chosen makes no difference: the Walker does its own dispatch below
	 * the node.
	 */
	public Set<VarExpr> visit(VarExpr e) { return count(e); }
	public Set<VarExpr> visit(BoolLitExpr e) { return count(e); }
	public Set<VarExpr> visit(CallExpr e) { return count(e); }
	public Set<VarExpr> visit(BinaryExpr e) { return count(e); }
	public Set<VarExpr> visit(NotExpr e) { return count(e); }
	public Set<VarExpr> visit(IfExpr e) { return count(e); }
	public Set<VarExpr> visit(ChooseExpr e) { return count(e); }
	public Set<VarExpr> visit(ForallExpr e) { return count(e); }
	public Set<VarExpr> visit(LetExpr e) { return count(e); }
	public Set<VarExpr> visit(FuncDecl e) { return count(e); }
	public Set<VarExpr> visit(Program e) { return count(e); }
	public Set<VarExpr> visit(IntLitExpr e) { return count(e); }
	public Set<VarExpr> visit(FloatLitExpr e) { return count(e); }
	public Set<VarExpr> visit(NegExpr e) { return count(e); }
	public Set<VarExpr> visit(EqualsExpr e) { return count(e); }
	public Set<VarExpr> visit(EmptyListExpr e) { return count(e); }
	public Set<VarExpr> visit(GetExpr e) { return count(e); }
	public Set<VarExpr> visit(LengthExpr e) { return count(e); }
	public Set<VarExpr> visit(AppendExpr e) { return count(e); }
	public Set<VarExpr> visit(ListCompExpr e) { return count(e); }
	public Set<VarExpr> visit(SliceExpr e) { return count(e); }
	public Set<VarExpr> visit(ConcatExpr e) { return count(e); }
	public Set<VarExpr> visit(SelectExpr e) { return count(e); }
	public Set<VarExpr> visit(StoreExpr e) { return count(e); }
	public Set<VarExpr> visit(ClassDecl e) { return count(e); }
	public Set<VarExpr> visit(FieldExpr e) { return count(e); }
	public Set<VarExpr> visit(NullExpr e) { return count(e); }
}
