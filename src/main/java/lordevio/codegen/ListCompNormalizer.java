package lordevio.codegen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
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
import lordevio.type.Type;
import lordevio.type.TypesFactory;

/**
 * Splits list comprehensions with several iterators into single-iterator
 * comprehensions chained through generated functions.
 */
public class ListCompNormalizer extends Transformer {
    /**
     * Helper functions built while rewriting. They are appended after the program's own functions.
     */
    protected List<FuncDecl> listcompFns = new ArrayList<FuncDecl>();
    protected List<FuncDecl> fns;
    protected List<ClassDecl> classes;
    /**
     * Static, so generated names stay unique across all instances in one run, e.g. lcomp_fn0,
     * lcomp_fn1.
     */
    protected static int callNum = 0;

    protected String fnName() {
        return "lcomp_fn" + (callNum++);
    }

    @Override
    public Expr visit(Program p) {
        // Recorded before traversal because the rewrite of each comprehension reads them.
        fns = p.functions();
        classes = p.classes();
        p = (Program) super.visit(p);
        List<FuncDecl> fns = new ArrayList<>(p.functions());
        fns.addAll(listcompFns);

        p = new Program(fns, p.classes(), p.body());
        return p;
    }

    @Override
    public Expr visit(ListCompExpr e) {
        // With iterators x, y and z, the result iterates x calling fn0(params, x). fn0 iterates y
        // calling fn1(params, y), and fn1 iterates z over the element expression.
        if (e.iters().size() > 1) {
            // Break out into multiple, single-iteration list comprehension exprs.

            // Accumulate the result.
            Expr r = null;

            // Identify the comprehension's free variables: those of its element expression and of
            // its lists, but for the induction variables, which are passed one more per level.
            Set<VarExpr> exprParams;
            exprParams = e.accept(new VarCounter(false, fns, classes));

            List<VarExpr> currentParams = null;
            String currentName = null;
            for (int i = 0; i < e.iters().size(); i++) {
                // The caller's parameters and this level's induction variable, so each call's
                // argument order matches the declared parameter order.
                List<VarExpr> calleeParams = new ArrayList<>(i == 0 ? exprParams : currentParams);
                calleeParams.add(e.iters().get(i).part1());

                String calleeName = fnName();
                Expr body;
                if (i == e.iters().size() - 1) {
                    // Last iteration corresponds to base case.
                    body = new ListCompExpr(e.expr().accept(this), Collections.singletonList(e.iters().get(i))).type(
                            e.expr().type());
                } else {
                    Expr c = new CallExpr(calleeName, calleeParams).type(TypesFactory.listT(
                            e.iters().get(i).part1().type()));
                    body = new ListCompExpr(c, Collections.singletonList(e.iters().get(i))).type(c.type());
                }

                // The outermost comprehension is the returned value. Each later body becomes the
                // function whose name and parameters were chosen in the previous step.
                if (i == 0) {
                    r = body;
                } else {
                    // This corresponds to the function body at iteration i, which
                    // calls out to the function body at iteration i+1.
                    Type retType = TypesFactory.listT(body.type());
                    FuncDecl f = (FuncDecl) new FuncDecl(currentName, currentParams, retType, body).type(
                            TypesFactory.functionT(retType,
                                    currentParams.stream().map(p -> p.type())
                                            .collect(Collectors.toList())));
                    listcompFns.add(f);
                }

                currentParams = calleeParams;
                currentName = calleeName;
            }
            return r;
        } else {
            // A single-iterator comprehension keeps its shape; its parts are normalized.
            return super.visit(e);
        }
    }
}
