/*
 * Builds the syntax tree from an ANTLR parse, each visit method returning the value for its rule,
 * which expr, type and all cast to what the caller expects. Declared variables are built typed,
 * while variables used in expressions and most other nodes are left untyped for the TypeChecker to
 * fill in. Null and empty-list literals take their type from the source. Call syntax also serves
 * choose and the array and list operations, which visitCallExpr turns into their own nodes by
 * name.
 */
package lordevio.parser;

import java.util.ArrayList;
import java.util.List;

import org.antlr.v4.runtime.tree.ParseTree;

import polyglot.util.Pair;

import lordevio.Expr;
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
import lordevio.type.Type;
import lordevio.type.TypesFactory;

/**
 * Builds the tree of a parse: an Expr for programs, declarations and expressions, a Type for
 * types, a VarExpr for a declared variable and a Pair for a comprehension's iterator.
 */
public class TreeBuilder extends LordeVioBaseVisitor<Object> {

	/**
	 * A rule that yields a Type or a Pair here throws ClassCastException.
	 */
	protected Expr expr(ParseTree t) {
		return (Expr) visit(t);
	}

	protected Type type(ParseTree t) {
		return (Type) visit(t);
	}

	/**
	 * Visits in order; because the cast is unchecked, a wrong element type surfaces only when the
	 * caller uses an element.
	 */
	protected <T> List<T> all(List<? extends ParseTree> ts) {
		List<T> r = new ArrayList<T>();
		for (ParseTree t : ts) {
			@SuppressWarnings("unchecked")
			T v = (T) visit(t);
			r.add(v);
		}
		return r;
	}

	@Override
	public Object visitProgram(LordeVioParser.ProgramContext ctx) {
		// Classes first, so that the functions' types can name them.
		List<ClassDecl> classes = all(ctx.classDecl());
		List<FuncDecl> fns = all(ctx.fnDecl());
		// The trailing expression is optional; without it the Program's body is null.
		return new Program(fns, classes, ctx.expr() == null ? null : expr(ctx.expr()));
	}

	@Override
	public Object visitFnDecl(LordeVioParser.FnDeclContext ctx) {
		// The node's type is a function type of the return type and the parameter types in order,
		// the same shape the TypeChecker puts in scope.
		List<VarExpr> params = all(ctx.varDecl());
		Type ret = type(ctx.type());
		List<Type> paramsT = new ArrayList<Type>();
		for (VarExpr p : params) paramsT.add(p.type());
		return new FuncDecl(ctx.ID().getText(), params, ret, expr(ctx.expr())).type(TypesFactory.functionT(ret, paramsT));
	}

	@Override
	public Object visitClassDecl(LordeVioParser.ClassDeclContext ctx) {
		return new ClassDecl(ctx.ID().getText(), all(ctx.varDecl()));
	}

	@Override
	public Object visitVarDecl(LordeVioParser.VarDeclContext ctx) {
		return new VarExpr(ctx.ID().getText(), type(ctx.type()));
	}

	/**
	 * A class named before its declaration is registered without fields until it is declared.
	 */
	@Override
	public Object visitClassType(LordeVioParser.ClassTypeContext ctx) {
		String name = ctx.ID().getText();
		return TypesFactory.isClassT(name) ? TypesFactory.lookupClassT(name) : TypesFactory.classT(name, new ArrayList<VarExpr>());
	}

	@Override
	public Object visitArrayType(LordeVioParser.ArrayTypeContext ctx) {
		// Nested arrays fold into one node: if the inner type is arrayT(1, int), this gives
		// arrayT(2, int), not an array of arrays.
		Type t = type(ctx.type());
		return t instanceof ArrayT ? TypesFactory.arrayT(((ArrayT) t).dim() + 1, ((ArrayT) t).elemT()) : TypesFactory.arrayT(1, t);
	}

	@Override
	public Object visitListType(LordeVioParser.ListTypeContext ctx) {
		return TypesFactory.listT(type(ctx.type()));
	}

	@Override
	public Object visitFnType(LordeVioParser.FnTypeContext ctx) {
		// The last type is the return type and the rest are the parameters, so int, bool, float
		// gives a function of (int, bool) to float; no types at all throws at get.
		List<Type> ts = all(ctx.type());
		return TypesFactory.functionT(ts.get(ts.size() - 1), ts.subList(0, ts.size() - 1));
	}

	@Override
	public Object visitBaseType(LordeVioParser.BaseTypeContext ctx) {
		// Any base name other than int or bool is Float.
		switch (ctx.name.getText()) {
			case "int": return TypesFactory.Int;
			case "bool": return TypesFactory.Bool;
			default: return TypesFactory.Float;
		}
	}

	@Override
	public Object visitForIter(LordeVioParser.ForIterContext ctx) {
		// The variable gets no type here; the TypeChecker gives it the element type of its list.
		return new Pair<VarExpr, Expr>(new VarExpr(ctx.ID().getText()), expr(ctx.expr()));
	}

	@Override
	public Object visitIntLitExpr(LordeVioParser.IntLitExprContext ctx) {
		// Text beyond int range, such as 2147483648, throws NumberFormatException.
		return new IntLitExpr(Integer.parseInt(ctx.getText()));
	}

	@Override
	public Object visitFloatLitExpr(LordeVioParser.FloatLitExprContext ctx) {
		return new FloatLitExpr(Double.parseDouble(ctx.getText()));
	}

	@Override
	public Object visitBoolLitExpr(LordeVioParser.BoolLitExprContext ctx) {
		// Any text other than true reads as false.
		return new BoolLitExpr(ctx.value.getText().equals("true"));
	}

	@Override
	public Object visitNullExpr(LordeVioParser.NullExprContext ctx) {
		// The type written in the source is the node's only type; the TypeChecker returns it as
		// is.
		return new NullExpr().type(type(ctx.type()));
	}

	@Override
	public Object visitEmptyListExpr(LordeVioParser.EmptyListExprContext ctx) {
		return new EmptyListExpr().type(type(ctx.type()));
	}

	@Override
	public Object visitVarExpr(LordeVioParser.VarExprContext ctx) {
		// Used variables carry no type until the TypeChecker looks their name up in scope.
		return new VarExpr(ctx.getText());
	}

	/**
	 * Calls with a fixed name build their own node; any other name is a plain call.
	 */
	@Override
	public Object visitCallExpr(LordeVioParser.CallExprContext ctx) {
		// All arguments are visited before the name is looked at. select takes the first argument
		// as the array and the rest as indices; store takes the last as the value and those in
		// between as indices, so store(a, i, j, v) has indices i, j. A fixed-name call with too
		// few arguments throws at get, and extra ones are ignored.
		List<Expr> a = all(ctx.expr());
		String name = ctx.ID().getText();
		switch (name) {
			case "choose": return new ChooseExpr(a);
			case "select": return new SelectExpr(a.get(0), a.subList(1, a.size()));
			case "store": return new StoreExpr(a.get(0), a.subList(1, a.size() - 1), a.get(a.size() - 1));
			case "get": return new GetExpr(a.get(0), a.get(1));
			case "len": return new LengthExpr(a.get(0));
			case "append": return new AppendExpr(a.get(0), a.get(1));
			case "concat": return new ConcatExpr(a.get(0), a.get(1));
			case "slice": return new SliceExpr(a.get(0), a.get(1), a.get(2));
			case "equals": return new EqualsExpr(a.get(0), a.get(1));
			default: return new CallExpr(name, a);
		}
	}

	@Override
	public Object visitParenExpr(LordeVioParser.ParenExprContext ctx) {
		return visit(ctx.expr());
	}

	@Override
	public Object visitListCompExpr(LordeVioParser.ListCompExprContext ctx) {
		// Iterators keep source order, which lets the TypeChecker resolve a later iterator's list
		// against earlier variables.
		List<Pair<VarExpr, Expr>> iters = all(ctx.forIter());
		return new ListCompExpr(expr(ctx.expr()), iters);
	}

	@Override
	public Object visitFieldExpr(LordeVioParser.FieldExprContext ctx) {
		return new FieldExpr(expr(ctx.expr()), ctx.ID().getText());
	}

	@Override
	public Object visitNotExpr(LordeVioParser.NotExprContext ctx) {
		return new NotExpr(expr(ctx.expr()));
	}

	@Override
	public Object visitNegExpr(LordeVioParser.NegExprContext ctx) {
		return new NegExpr(expr(ctx.expr()));
	}

	@Override
	public Object visitBoolBinaryExpr(LordeVioParser.BoolBinaryExprContext ctx) {
		// The operator is the Op whose toString equals its text, the same text SkPrinter prints;
		// no match throws.
		for (BinaryExpr.Op op : BinaryExpr.Op.values())
			if (op.toString().equals(ctx.op.getText()))
				return new BinaryExpr(expr(ctx.expr(0)), op, expr(ctx.expr(1)));
		throw new IllegalStateException(ctx.op.getText());
	}

	@Override
	public Object visitImplyExpr(LordeVioParser.ImplyExprContext ctx) {
		return new BinaryExpr(expr(ctx.expr(0)), BinaryExpr.Op.IMPLY, expr(ctx.expr(1)));
	}

	@Override
	public Object visitIfExpr(LordeVioParser.IfExprContext ctx) {
		return new IfExpr(expr(ctx.expr(0)), expr(ctx.expr(1)), expr(ctx.expr(2)));
	}

	@Override
	public Object visitLetExpr(LordeVioParser.LetExprContext ctx) {
		return new LetExpr(all(ctx.varDecl()), expr(ctx.expr()));
	}

	@Override
	public Object visitForallExpr(LordeVioParser.ForallExprContext ctx) {
		// The declared variable comes first, then start, end and body in that order.
		return new ForallExpr((VarExpr) visit(ctx.varDecl()), expr(ctx.expr(0)), expr(ctx.expr(1)), expr(ctx.expr(2)));
	}
}
