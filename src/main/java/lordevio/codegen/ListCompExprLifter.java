package lordevio.codegen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import polyglot.util.Pair;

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
 * variables, and calls that function in its place. A first list that is no variable becomes a
 * parameter too, and the call passes it. The new functions follow the program's own.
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
        ListCompExpr comp = (ListCompExpr) transform(e);
        String name = "lcomp_lifted" + (liftNum++);
        // Only the first list can be passed in: later ones may use the earlier iteration variables.
        Expr list = comp.iters().get(0).part2();
        VarExpr param = list instanceof VarExpr ? (VarExpr) list : new VarExpr(name + "_list", list.type());
        List<Pair<VarExpr, Expr>> iters = new ArrayList<Pair<VarExpr, Expr>>(comp.iters());
        iters.set(0, new Pair<VarExpr, Expr>(iters.get(0).part1(), param));
        ListCompExpr body = (ListCompExpr) new ListCompExpr(comp.expr(), iters).type(comp.type());
        List<VarExpr> params = new ArrayList<VarExpr>(
                body.accept(new VarCounter(false, functions, Collections.<ClassDecl>emptyList())));
        lifted.add((FuncDecl) new FuncDecl(name, params, e.type(), body).type(TypesFactory.functionT(e.type(),
                params.stream().map(VarExpr::type).collect(Collectors.toList()))));
        return new CallExpr(name, params.stream().map(v -> v.equals(param) ? list : v).collect(Collectors.toList()))
                .type(e.type());
    }
}
