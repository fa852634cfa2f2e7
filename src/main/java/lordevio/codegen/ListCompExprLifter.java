package lordevio.codegen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import lordevio.Expr;
import lordevio.Transformer;
import lordevio.bool.CallExpr;
import lordevio.bool.ClassDecl;
import lordevio.bool.FuncDecl;
import lordevio.bool.Program;
import lordevio.bool.VarExpr;
import lordevio.list.ListCompExpr;
import lordevio.semantics.VarCounter;
import lordevio.type.TypesFactory;

/**
 * Moves each list comprehension that is not a whole function body into a new function of its free
 * variables, and calls that function in its place. The new functions follow the program's own.
 */
public class ListCompExprLifter extends Transformer {
	protected static int liftNum = 0;
	protected List<FuncDecl> functions;
	protected List<FuncDecl> lifted = new ArrayList<FuncDecl>();

	public ListCompExprLifter(List<FuncDecl> functions) {
		this.functions = functions;
	}

	@Override
	public Expr visit(Program p) {
		List<FuncDecl> fns = new ArrayList<FuncDecl>();
		for (FuncDecl f : p.functions()) {
			// A comprehension that is the whole body stays there; only what it holds is lifted.
			Expr body = f.body() instanceof ListCompExpr ? transform((ListCompExpr) f.body()) : f.body().accept(this);
			fns.add((FuncDecl) new FuncDecl(f.name(), f.params(), f.retType(), body).type(f.type()));
		}
		Expr body = p.body() == null ? null : p.body().accept(this);
		fns.addAll(lifted);
		return new Program(fns, p.classes(), body).type(p.type());
	}

	@Override
	public Expr visit(ListCompExpr e) {
		ListCompExpr body = (ListCompExpr) transform(e);
		List<VarExpr> params = new ArrayList<VarExpr>(
				body.accept(new VarCounter(false, functions, Collections.<ClassDecl>emptyList())));
		String name = "lcomp_lifted" + (liftNum++);
		lifted.add((FuncDecl) new FuncDecl(name, params, e.type(), body).type(TypesFactory.functionT(e.type(),
				params.stream().map(VarExpr::type).collect(Collectors.toList()))));
		return new CallExpr(name, params).type(e.type());
	}
}
