/*
 * Gives the default rebuild for the predicate language. Each visit dispatches to transform, and
 * each transform copies a composite node bottom-up. It recurses with accept, so a subclass's visit
 * override applies at every depth. Leaves (variables, literals, null and the empty list) come back
 * as the same objects, so an unchanged tree still gets new composite nodes but shares its leaves.
 * Substitutor overrides a single visit, ListCompExprLifter overrides two, and both inherit the
 * rest.
 */
package lordevio;

import java.util.ArrayList;
import java.util.List;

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
 * Rebuilds a tree: each visit calls transform, and each transform builds the node anew from its
 * children accepted with this visitor, keeping the node's type. Declared variables (parameters,
 * let, forall and comprehension variables, fields) are kept as they are. Subclasses override visit
 * or transform for the nodes they change.
 */
public class Transformer implements Visitor<Expr> {

	/**
	 * Rebuilds the elements in order into a fresh list, so the new node never shares the input
	 * list.
	 */
	protected List<Expr> accept(List<Expr> es) {
		List<Expr> r = new ArrayList<Expr>();
		for (Expr e : es) r.add(e.accept(this));
		return r;
	}

	/**
	 * Overriding visit replaces all handling of a node kind; overriding transform keeps the
	 * dispatch but changes only how that node is rebuilt.
	 */
	public Expr visit(VarExpr e) { return transform(e); }
	public Expr visit(BoolLitExpr e) { return transform(e); }
	public Expr visit(CallExpr e) { return transform(e); }
	public Expr visit(BinaryExpr e) { return transform(e); }
	public Expr visit(NotExpr e) { return transform(e); }
	public Expr visit(IfExpr e) { return transform(e); }
	public Expr visit(ChooseExpr e) { return transform(e); }
	public Expr visit(ForallExpr e) { return transform(e); }
	public Expr visit(LetExpr e) { return transform(e); }
	public Expr visit(FuncDecl e) { return transform(e); }
	public Expr visit(Program e) { return transform(e); }
	public Expr visit(IntLitExpr e) { return transform(e); }
	public Expr visit(FloatLitExpr e) { return transform(e); }
	public Expr visit(NegExpr e) { return transform(e); }
	public Expr visit(EqualsExpr e) { return transform(e); }
	public Expr visit(EmptyListExpr e) { return transform(e); }
	public Expr visit(GetExpr e) { return transform(e); }
	public Expr visit(LengthExpr e) { return transform(e); }
	public Expr visit(AppendExpr e) { return transform(e); }
	public Expr visit(ListCompExpr e) { return transform(e); }
	public Expr visit(SliceExpr e) { return transform(e); }
	public Expr visit(ConcatExpr e) { return transform(e); }
	public Expr visit(SelectExpr e) { return transform(e); }
	public Expr visit(StoreExpr e) { return transform(e); }
	public Expr visit(ClassDecl e) { return transform(e); }
	public Expr visit(FieldExpr e) { return transform(e); }
	public Expr visit(NullExpr e) { return transform(e); }

	/**
	 * Returned unchanged. Substitutor does its replacing in visit(VarExpr) instead.
	 */
	public Expr transform(VarExpr e) {
		return e;
	}

	public Expr transform(BoolLitExpr e) {
		return e;
	}

	public Expr transform(CallExpr e) {
		// Only plain CallExprs reach here. SelectExpr, StoreExpr and ChooseExpr dispatch to their
		// own visit through accept, so they are not rebuilt as bare calls.
		return new CallExpr(e.name(), accept(e.args())).type(e.type());
	}

	public Expr transform(BinaryExpr e) {
		return new BinaryExpr(e.left().accept(this), e.op(), e.right().accept(this)).type(e.type());
	}

	public Expr transform(NotExpr e) {
		return new NotExpr(e.base().accept(this)).type(e.type());
	}

	public Expr transform(IfExpr e) {
		return new IfExpr(e.cond().accept(this), e.cons().accept(this), e.alt().accept(this)).type(e.type());
	}

	public Expr transform(ChooseExpr e) {
		// Passes the old id, so the copy keeps its hole ids and the shared counter does not move;
		// the one-argument constructor would take fresh ids.
		return new ChooseExpr(accept(e.args()), e.getId()).type(e.type());
	}

	public Expr transform(ForallExpr e) {
		// The bound variable is reused, not visited, so only the bounds and the body pass through
		// this visitor.
		return new ForallExpr(e.var(), e.start().accept(this), e.end().accept(this), e.body().accept(this)).type(e.type());
	}

	public Expr transform(LetExpr e) {
		// The let's variables are kept as they are; only the body is rebuilt.
		return new LetExpr(e.vars(), e.body().accept(this)).type(e.type());
	}

	public Expr transform(FuncDecl e) {
		// Parameters and return type are kept, the body is rebuilt, and the function type is
		// copied from the old node.
		return new FuncDecl(e.name(), e.params(), e.retType(), e.body().accept(this)).type(e.type());
	}

	public Expr transform(Program e) {
		List<FuncDecl> fns = new ArrayList<FuncDecl>();
		// The cast requires visit(FuncDecl) to return a FuncDecl; a subclass that turns a
		// declaration into another kind of node fails here with ClassCastException.
		for (FuncDecl f : e.functions()) fns.add((FuncDecl) f.accept(this));
		List<ClassDecl> classes = new ArrayList<ClassDecl>();
		for (ClassDecl c : e.classes()) classes.add((ClassDecl) c.accept(this));
		// A null body stays null, since Program allows none.
		return new Program(fns, classes, e.body() == null ? null : e.body().accept(this)).type(e.type());
	}

	public Expr transform(IntLitExpr e) {
		return e;
	}

	public Expr transform(FloatLitExpr e) {
		return e;
	}

	public Expr transform(NegExpr e) {
		return new NegExpr(e.base().accept(this)).type(e.type());
	}

	public Expr transform(EqualsExpr e) {
		return new EqualsExpr(e.list1().accept(this), e.list2().accept(this)).type(e.type());
	}

	public Expr transform(EmptyListExpr e) {
		return e;
	}

	public Expr transform(GetExpr e) {
		return new GetExpr(e.list().accept(this), e.index().accept(this)).type(e.type());
	}

	public Expr transform(LengthExpr e) {
		return new LengthExpr(e.list().accept(this)).type(e.type());
	}

	public Expr transform(AppendExpr e) {
		return new AppendExpr(e.list().accept(this), e.elem().accept(this)).type(e.type());
	}

	public Expr transform(ListCompExpr e) {
		List<Pair<VarExpr, Expr>> iters = new ArrayList<Pair<VarExpr, Expr>>();
		// The lists are rebuilt before the head expression. The order matters to subclasses that
		// number what they visit, as ListCompExprLifter does with liftNum.
		for (Pair<VarExpr, Expr> it : e.iters()) iters.add(new Pair<VarExpr, Expr>(it.part1(), it.part2().accept(this)));
		return new ListCompExpr(e.expr().accept(this), iters).type(e.type());
	}

	public Expr transform(SliceExpr e) {
		return new SliceExpr(e.list().accept(this), e.start().accept(this), e.end().accept(this)).type(e.type());
	}

	public Expr transform(ConcatExpr e) {
		return new ConcatExpr(e.list1().accept(this), e.list2().accept(this)).type(e.type());
	}

	public Expr transform(SelectExpr e) {
		// index() is a view over the old args; accept copies it into a new list before the
		// constructor joins the array and the indices.
		return new SelectExpr(e.array().accept(this), accept(e.index())).type(e.type());
	}

	public Expr transform(StoreExpr e) {
		return new StoreExpr(e.array().accept(this), accept(e.index()), e.value().accept(this)).type(e.type());
	}

	public Expr transform(ClassDecl e) {
		// Fields are not visited. The constructor runs TypesFactory.classT again for this name,
		// and .type then sets the old node's type.
		return new ClassDecl(e.name(), e.fields()).type(e.type());
	}

	public Expr transform(FieldExpr e) {
		return new FieldExpr(e.target().accept(this), e.field()).type(e.type());
	}

	public Expr transform(NullExpr e) {
		return e;
	}
}
