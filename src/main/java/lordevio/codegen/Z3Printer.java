/*
 * Translates a Program tree into SMT-LIB text for Z3 and returns it as one string. visit(Program)
 * drives everything: it lifts list comprehensions into helper functions, emits per-list-type
 * function declarations and axioms, then prints classes as datatypes, functions as define-fun or
 * declare-fun plus axiom, and the body as a Bool function main whose negation is asserted before
 * check-sat. Expression visitors return strings directly, while the decls, axioms and allVars
 * buffers collect side output that visit(Program) splices into place at the end. The buffers and
 * definedClasses are only ever appended to, and classes must be visited in dependency order.
 */
package lordevio.codegen;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import polyglot.util.Pair;

import lordevio.Expr;
import lordevio.Substitutor;
import lordevio.Transformer;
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
import lordevio.semantics.VarCounter;
import lordevio.type.ArrayT;
import lordevio.type.ClassT;
import lordevio.type.ListT;
import lordevio.type.Type;
import lordevio.type.TypesFactory;

public class Z3Printer implements Visitor<String> {

    /**
     * declare-fun lines for list functions and lifted comprehension functions; spliced in after
     * the class datatypes and before the function definitions.
     */
    protected StringBuffer decls = new StringBuffer();
    /**
     * Asserts for list functions and comprehensions; spliced in after the function definitions and
     * before the constant declarations and main.
     */
    protected StringBuffer axioms = new StringBuffer();
    /**
     * Variables bound by let expressions, gathered during traversal and declared as global
     * constants by printVarDecls.
     */
    protected Set<VarExpr> allVars = new HashSet<>();
    /**
     * Class types already emitted; visit(ClassDecl) checks field types against this set, so the
     * order of class declarations matters.
     */
    protected Set<ClassT> definedClasses = new HashSet<>();
    /**
     * Set by visit(Program) after lifting, before any function is visited, because parseListCompFn
     * reads its functions and classes.
     */
    protected Program currentProgram;

    /**
     * Variables print as bare names; parameters are bound by define-fun or forall, and let
     * variables become global constants.
     */
    public String visit(VarExpr s) {
        return s.name();
    }
    
    public String visit(BoolLitExpr s) {
        return s.value() ? "true" : "false";
    }
    
    /**
     * Arguments are space-separated, e.g. f with x and 1 gives "(f x 1)"; with no arguments the
     * result is "(f)".
     */
    public String visit(CallExpr s) {
        StringBuffer sb = new StringBuffer();
        sb.append("(" + s.name());
        Iterator<Expr> it = s.args().iterator();
        if (it.hasNext()) sb.append(" ");
        while (it.hasNext()) { 
            sb.append(it.next().accept(this)); 
            if (it.hasNext()) sb.append(" ");
        }
        sb.append(")");
        return sb.toString();
    }

    public String visit(NotExpr s) {
        return "(not " + s.base().accept(this) + ")";
    }

    /**
     * Let bindings are not printed as an SMT let: the variables go into allVars, are declared as
     * constants, and only the body is printed here.
     */
    public String visit(LetExpr s) {
        allVars.addAll(s.vars());
        return s.body().accept(this);
    }

    /**
     * Walks the whole declaration with a Transformer and flags any call whose name equals the
     * declaration's own name; calls to other names are ignored.
     */
    protected boolean isRecursiveDecl(FuncDecl n) {
        class RecursiveFinder extends Transformer {
            boolean found; String lookingFor;
            RecursiveFinder(String fname) { lookingFor = fname; found = false; }
            public Expr visit(CallExpr e) {
                if (Objects.equals(e.name(), lookingFor))
                    found = true;
                return super.visit(e);
            }
        }
        RecursiveFinder finder = new RecursiveFinder(n.name());
        n.accept(finder);
        return finder.found;
    }

    /**
     * Comprehension bodies emit nothing inline; their declaration and axiom go into decls and
     * axioms instead.
     */
    public String visit(FuncDecl n) {
        if (n.body() instanceof ListCompExpr) {
            parseListCompFn(n);
            return "";
        }
        StringBuffer sb = new StringBuffer();
        // define-fun bodies cannot mention the function being defined, so a recursive function is
        // declared and tied to its body by a forall axiom; e.g. f(n) gives "(declare-fun f (Int )
        // Int)" then "(assert (forall ((n Int) ) (= (f n) body)))".
        if (isRecursiveDecl(n)) {
            sb.append(toZ3Declare(n));
            sb.append("(assert (forall (");
            for (VarExpr v : n.params()) {
                sb.append("(" + v.name() + " " + toZ3Type(v.type()) + ")");
                sb.append(" ");
            }
            sb.append(")\n");
            sb.append("(= (" + n.name());
            for (VarExpr v : n.params()) {
                sb.append(" " + v.name());
            }
            sb.append(")\n");
            sb.append(n.body().accept(this));
            sb.append("))\n)\n\n");
        }
        else {
            sb.append("(define-fun " + n.name() + " ");
            sb.append("(");
            for (VarExpr v : n.params()) {
                sb.append("(" + v.name() + " " + toZ3Type(v.type()) + ")");
                sb.append(" ");
            }
            sb.append(") ");
            sb.append(toZ3Type(n.retType()) + "\n  ");
            sb.append(n.body().accept(this));
            sb.append("\n)\n\n");
        }
        return sb.toString();
    }

    /**
     * Emits classes, functions and main in order, then inserts the collected declarations and
     * axioms at positions recorded along the way.
     */
    public String visit(Program p) {
        // This may introduce helper methods
        p = (Program)p.accept(new ListCompExprLifter(p.functions()));
        // Must be set on the lifted program so VarCounter sees the helper functions the lifter
        // added.
        currentProgram = p;
        StringBuffer sb = new StringBuffer();
        // Fills decls and axioms before any function is visited; their text reaches the output
        // only through the inserts below.
        generateListFunctions();
        for (ClassDecl c : p.classes())
            sb.append(c.accept(this));
        // The decls go after the classes and before the functions that call them; the axioms,
        // which may call those functions, go after them, before the variable declarations. The
        // later position is filled first, so the earlier one stays valid.
        int fnDeclsPos = sb.length();
        for (FuncDecl f : p.functions())
            sb.append(f.accept(this));
        // allVars is complete only after main's body is visited, so this position is recorded now
        // and filled afterwards.
        int varDeclPos = sb.length();
        sb.append("(define-fun main () Bool\n");
        sb.append(p.body().accept(this));
        sb.append("\n)\n");
        // Asserting the negation of main and checking satisfiability means an unsat answer shows
        // main holds for every value of the declared constants.
        sb.append("(assert (not main))\n");
        sb.append("(check-sat)");
        sb.insert(varDeclPos, axioms.toString() + printVarDecls(allVars));
        sb.insert(fnDeclsPos, decls.toString());
        return sb.toString();
    }

    public String visit(IntLitExpr s) { return s.value() + ""; }
    
    public String visit(FloatLitExpr s) { throw new RuntimeException("NYI: " + Util.print(s)); }
    
    public String visit(NegExpr s) { return "(- " + s.base().accept(this) + ")"; }
         
    /**
     * NEQ becomes "(not (= a b))", the extra closing paren being added at the end; operators not
     * listed use the op's toString as the SMT symbol, so that name must already match.
     */
    public String visit(BinaryExpr s) {
        StringBuffer sb = new StringBuffer(); 
        String op;
        if (s.op() == BinaryExpr.Op.NEQ) { op = "="; sb.append("(not "); }
        else if (s.op() == BinaryExpr.Op.OR) { op = "or"; }
        else if (s.op() == BinaryExpr.Op.AND) { op = "and"; }
        else if (s.op() == BinaryExpr.Op.MULT) { op = "*"; }
        else if (s.op() == BinaryExpr.Op.DIV) { op = "div"; }
        else if (s.op() == BinaryExpr.Op.MOD) { op = "mod"; }
        else op = s.op().toString();
        sb.append("(" + op + " ");
        sb.append(s.left().accept(this));
        sb.append(" ");
        sb.append(s.right().accept(this));
        sb.append(")");
        if (s.op() == BinaryExpr.Op.NEQ) sb.append(")");
        return sb.toString();
    }
    
    /**
     * A bounded quantifier: the body must hold for var in [start, end), and outside that range the
     * ite yields true; e.g. i from 0 to n gives "(forall ((i Int)) (ite (and (>= i 0) (< i n))
     * body true ))".
     */
    public String visit(ForallExpr s) {
        StringBuffer sb = new StringBuffer();
        sb.append("(forall ((");
        sb.append(s.var().accept(this));
        sb.append(" " + toZ3Type(s.var().type()));
        sb.append("))\n");
        sb.append("(ite (and ");
        sb.append("(>= ");
        sb.append(s.var().accept(this));
        sb.append(" ");
        sb.append(s.start().accept(this));
        sb.append(") ");
        sb.append("(< ");
        sb.append(s.var().accept(this));
        sb.append(" ");
        sb.append(s.end().accept(this));
        sb.append(")");
        sb.append(") ");
        sb.append(s.body().accept(this));
        sb.append(" true ))");
        return sb.toString();
    }

    public String visit(IfExpr e) {
        return "(ite " + e.cond().accept(this) + "\n " + e.cons().accept(this) + "\n " + e.alt().accept(this) + ")";
    }

    /**
     * One select per index, nested innermost-first: with indices i0 and i1 the first loop writes
     * "(select (select a" and the second closes it as "(select (select a i0) i1)". At least one
     * index is expected.
     */
    public String visit(SelectExpr e) {
        StringBuffer sb = new StringBuffer();
        sb.append("(select ");
        for (int i = 0; i < e.index().size(); i++) {
            if (i < e.index().size()-1) sb.append("(select ");
            else sb.append(e.array().accept(this));
        }
        for (int i = 0; i < e.index().size(); i++) {
            sb.append(" ");
            sb.append(e.index().get(i).accept(this));
            sb.append(")");
        }
        return sb.toString();
    }

    /**
     * All indices are printed in sequence inside a single store term, e.g. array a, index i and
     * value v give "(store a i v)".
     */
    public String visit(StoreExpr e) {
        StringBuffer sb = new StringBuffer();
        sb.append("(store ");
        sb.append(e.array().accept(this));
        sb.append(" ");
        for (int i = 0; i < e.index().size(); i++) {
            sb.append(e.index().get(i).accept(this));
            sb.append(" ");
        }
        sb.append(e.value().accept(this));
        sb.append(")");
        return sb.toString();
    }

    public String visit(ChooseExpr e) {
        throw new RuntimeException("NYI");
    }

    /**
     * Lists only parameter types, each followed by a space; e.g. f(Int, Bool) returning Int gives
     * "(declare-fun f (Int Bool ) Int)".
     */
    protected String toZ3Declare(FuncDecl n) {
        StringBuffer sb = new StringBuffer();
        sb.append("(declare-fun " + n.name() + " ");
        sb.append("(");
        for (VarExpr v : n.params()) {
            sb.append(toZ3Type(v.type()));
            sb.append(" ");
        }
        sb.append(") ");
        sb.append(toZ3Type(n.retType()) + ")\n");
        return sb.toString();
    }

    /**
     * Arrays get one "(Array Int" per dimension, so a two-dimensional Int array becomes "(Array
     * Int (Array Int Int))". Lists map to the List sort, whose nil, insert, head and tail the
     * generated axioms use; classes map to the datatype name from visit(ClassDecl).
     */
    protected String toZ3Type(Type t) {
        if (TypesFactory.isArrayT(t)) {
            String atype = "";
            ArrayT a = (ArrayT)t;
            for (int i = 0; i < a.dim(); i++) {
                atype += "(Array Int ";
            }
            atype += toZ3Type(a.elemT());
            for (int i = 0; i < a.dim(); i++) {
                atype += ")";
            }
            return atype;
        }
        else if (TypesFactory.isListT(t)) {
            return "(List " + toZ3Type(((ListT)t).elemT()) + ")";
        }
        else if (TypesFactory.isClassT(t)) {
            return ((ClassT)t).name();
        }
        else if (t == TypesFactory.Int) return "Int";
        else if (t == TypesFactory.Bool) return "Bool";
        else throw new RuntimeException("Don't know how to translate " + t.toString() + " to z3");
    }
    
    /**
     * Sorting by name makes the output order independent of HashSet iteration order.
     */
    protected String printVarDecls(Collection<VarExpr> vars)
    {
        StringBuffer out = new StringBuffer();
        List<VarExpr> list = new ArrayList<VarExpr>(vars);
        Collections.sort(list, Comparator.comparing(x -> x.name()));
        Iterator<VarExpr> it = list.iterator();
        while (it.hasNext()) {
            VarExpr p = it.next();
            out.append("(declare-const ");
            out.append(p.name());
            out.append(" " + toZ3Type(p.type()) + ")\n");
        }
        return out.toString();
    }

    /**
     * Each class becomes a datatype with one constructor of the same name, one accessor per field,
     * and a nullary nil; e.g. Node with field v of type Int gives "(declare-datatypes () ((Node
     * (Node (v Int) ) nil)))". A field of the class's own type also throws, since the class joins
     * definedClasses only after the loop.
     */
    public String visit(ClassDecl n) {
        StringBuffer sb = new StringBuffer();
        sb.append("(declare-datatypes () ((" + n.name() + " (" + n.name() + " ");
        for (VarExpr f : n.fields()) {
            if (TypesFactory.isClassT(f.type()) && !definedClasses.contains(f.type()))
                throw new RuntimeException(f.type() + " needs to be defined first before defining " + n.type());
            sb.append("(" + f.name() + " " + toZ3Type(f.type()) + ") ");
        }
        // nil is the class's null.
        sb.append(") nil)))\n");
        definedClasses.add((ClassT)n.type());
        return sb.toString();
    }

    /**
     * Field access applies the datatype accessor of that name to the target.
     */
    public String visit(FieldExpr n) {
        return "(" + n.field() + " " + n.target().accept(this) + ")";
    }

    /**
     * nil is qualified with its sort because every class datatype and list sort has a constructor
     * named nil.
     */
    public String visit(NullExpr n) {
        return "(as nil " + toZ3Type(n.type()) + ")";
    }

    public String visit(EmptyListExpr n) {
        return "(as nil " + toZ3Type(n.type()) + ")";
    }

    /**
     * Calls the get function declared for this list's type, e.g. "List_Int_get" for lists of Int.
     */
    public String visit(GetExpr e) {
        return "(" + toZ3ListFn("get", (ListT)e.list().type()) + " " + 
                e.list().accept(this) + " " +
                e.index().accept(this) + ")";
    }

    /**
     * Lists are compared with plain SMT equality on the List sort.
     */
    public String visit(EqualsExpr e) {
        return "(= " + e.list1().accept(this) + " " + e.list2().accept(this) + ")";
    }

    public String visit(LengthExpr e) {
        return "(" + toZ3ListFn("len", (ListT)e.list().type()) + " " + e.list().accept(this) + ")";
    }

    public String visit(AppendExpr e) {
        // the declared append function takes the list first, then the element
        return "(" + toZ3ListFn("append", (ListT)e.list().type()) + " " + 
                e.list().accept(this) + " " +
                e.elem().accept(this) + ")";

    }

    /**
     * Comprehensions reach the printer only as function bodies after lifting, handled by
     * parseListCompFn; any other occurrence is an error.
     */
    public String visit(ListCompExpr n) {
        throw new RuntimeException("ListCompExpr should not be called");
    }

    /**
     * Defines f recursively over the single iterated list. For f(l) = [x+1 for x in l], headExpr
     * is "(+ (head l) 1)", tailExpr is "(f (tail l))", and the axiom says f(l) is nil when l is
     * nil and otherwise inserts headExpr before tailExpr.
     */
    protected void parseListCompFn(FuncDecl f) {
        ListCompExpr n = (ListCompExpr)f.body();
        if (n.iters().size() > 1) 
            throw new RuntimeException("Nested list comprehensions not supported: " + Util.print(n));
        Pair<VarExpr, Expr> it = n.iters().get(0);
        String call = new CallExpr(f.name(), f.params()).accept(this);
        String z3ListT = toZ3Type(it.part2().type());
        // The iteration variable is replaced by the head of the iterated list, and in the
        // recursive call the list is replaced by its tail.
        Expr headExpr = n.expr()
                .accept(new Substitutor(it.part1(), new CallExpr("head", Collections.singletonList(it.part2()))));
        Expr tailExpr = new CallExpr(f.name(), f.params())
                .accept(new Substitutor(it.part2(), new CallExpr("tail", Collections.singletonList(it.part2()))));
        decls.append(toZ3Declare(f) + "\n");
        // The variables VarCounter reports for the body become the forall binders of the axiom.
        String varDecls = f.body().accept(new VarCounter(false, currentProgram.functions(), currentProgram.classes()))
                .stream()
                .map(v -> "(" + v.name() + " " + toZ3Type(v.type()) + ")")
                .reduce("", String::concat);
        // Primitive elements are consed onto the recursive result; otherwise each element is a
        // list that is concatenated onto the result, and nil elements are skipped.
        if (TypesFactory.isPrimitiveT(n.expr().type())) {
            axioms.append("; translation of " + Util.print(f) + "\n"
                    + "(assert (forall (" + varDecls + ")\n"
                    + "  (ite (= (as nil " + z3ListT + ") " + it.part2().accept(this) + ")\n"
                    + "    (= " + call + " (as nil " + z3ListT + "))\n"
                    + "    (= " + call + " (insert "
                    + headExpr.accept(this) + " "
                    + tailExpr.accept(this) + "))\n"
                    + "  )\n"
                    + "))\n\n");
        }
        else {
            // Emptiness is tested through the len function here rather than by comparing with nil.
            axioms.append("; translation of " + Util.print(f) + "\n"
                    + "(assert (forall (" + varDecls + ")\n"
                    + "  (ite (= 0 (" + toZ3ListFn("len", (ListT) it.part2().type())
                    + " " + it.part2().accept(this) + "))\n"
                    + "    (= " + call + " (as nil " + toZ3Type(f.retType()) + "))\n"
                    + "    (ite (= " + headExpr.accept(this) + " (as nil " + toZ3Type(n.expr().type()) + "))\n"
                    + "      (= " + call + " " + tailExpr.accept(this) + ")\n"
                    + "      (= " + call + " (" + toZ3ListFn("concat", (ListT) n.expr().type()) 
                    + " " + headExpr.accept(this) + " " + tailExpr.accept(this) + "))\n"
                    + "    )\n"
                    + "  )\n"
                    + "))\n\n");
        }
    }

    /**
     * Calls the per-type slice function with the list, start and end.
     */
    public String visit(SliceExpr n) {
        return "(" + toZ3ListFn("slice", (ListT)n.list().type()) + " " + 
                n.list().accept(this) + " " +
                n.start().accept(this) + " " +
                n.end().accept(this) + ")";
    }

    /**
     * Calls the per-type concat function chosen by the first list's type.
     */
    public String visit(ConcatExpr n) {
        return "(" + toZ3ListFn("concat", (ListT)n.list1().type()) + " " + 
                n.list1().accept(this) + " " +
                n.list2().accept(this) + ")";
    }

    /**
     * Derives a symbol from the sort text by dropping parens and turning spaces into underscores:
     * "(List Int)" gives "List_Int_get", and "(List (List Int))" gives "List_List_Int_get".
     */
    protected String toZ3ListFn(String origName, ListT t) {
        return toZ3Type(t).replaceAll("\\(", "")
                   .replaceAll("\\)", "")
                   .replaceAll(" ", "_") 
                   + "_" + origName;
    }

    /**
     * For each list type registered in TypesFactory, sorted by toString for stable output,
     * declares get, len, append, concat and slice and axiomatizes each one recursively.
     */
    protected void generateListFunctions() {
        if (TypesFactory.listTypes().size() == 0) return;
        axioms.append("\n\n;; List functions\n\n");
        List<ListT> lists = new ArrayList<ListT>(TypesFactory.listTypes());
        lists.sort(Comparator.comparing(t1 -> t1.toString()));
        for (ListT t : lists) {
            String z3ListT = toZ3Type(t);
            String z3ElemT = toZ3Type(t.elemT());
            // get(List, int)
            decls.append("(declare-fun " + toZ3ListFn("get", t) + " (" + z3ListT + " Int) " + z3ElemT + ")\n");
            // The call text ends in "))" so its second paren closes the enclosing "(=". get(l, 2)
            // unfolds to get(tail l, 1), then to head(tail(tail l)).
            String call = "(" + toZ3ListFn("get", t) + " l i))";
            axioms.append("(assert (forall ((l " + z3ListT + ") (i Int))\n"
                    + "  (ite (= i 0)\n"
                    + "    (= (head l)  " + call + "\n"
                    + "    (= (" + toZ3ListFn("get", t) + "(tail l) (- i 1)) " + call + "\n"
                    + "  )\n"
                    + "))\n\n");

            // len(List)
            decls.append("(declare-fun " + toZ3ListFn("len", t) + " (" + z3ListT + ") Int)\n");
            // The element variable lets the axiom relate len of l to len of (insert i l).
            call = "(" + toZ3ListFn("len", t) + " l)";
            // len is 0 for nil and grows by one for each insert, nil's too.
            axioms.append("(assert (forall ((l " + z3ListT + ") (i " + z3ElemT + "))\n"
                    + "  (and (=> (= (as nil " + z3ListT + ") l)\n"
                    + "    (= 0  " + call + "))\n"
                    + "    (= (+ 1 (" + toZ3ListFn("len", t) + " l)) (" + toZ3ListFn("len", t) + " (insert i l)))\n"
                    + "  )\n"
                    + "))\n\n");

            // append(List, Elem)
            decls.append("(declare-fun " + toZ3ListFn("append", t) + " (" + z3ListT + " " + z3ElemT + ") " + z3ListT + ")\n");
            // Recursion on l: appending t to nil gives a one-element list, and otherwise the head
            // is kept and t is appended to the tail.
            call = "(" + toZ3ListFn("append", t) + " l t)";
            axioms.append("(assert (forall ((l " + z3ListT + ") (t " + z3ElemT + "))\n"
                    + "  (ite (= (as nil " + z3ListT + ") l)\n"
                    + "    (= (insert t (as nil " + z3ListT + "))  " + call + ")\n"
                    + "    (= (insert (head l) (" + toZ3ListFn("append", t) + " (tail l) t))  " + call + ")\n"
                    + "  )\n"
                    + "))\n\n");

            // concat(List1, List2)
            decls.append("(declare-fun " + toZ3ListFn("concat", t) + " (" + z3ListT + " " + z3ListT + ") " + z3ListT + ")\n");
            // Recursion on l2: if len(l2) is 0 the result is l1, otherwise the last element of l2
            // is appended to concat(l1, slice(l2, 0, len-1)); e.g. l2 = [a, b] gives
            // append(concat(l1, [a]), b).
            call =  "(" + toZ3ListFn("concat", t) + " l1 l2)";
            String lenCall = "(" + toZ3ListFn("len", t) + " l2)";
            axioms.append("(assert (forall ((l1 " + z3ListT + ") (l2 " + z3ListT + "))\n"
                    + "  (ite (= 0 " + lenCall + ")\n"
                    + "       (= l1  " + call + ")\n"
                    + "       (= (" + toZ3ListFn("append", t) + " (" + toZ3ListFn("concat", t) + " l1 "
                    + "(" + toZ3ListFn("slice", t) + " l2 0 (- " + lenCall + " 1))) "
                    + "(" + toZ3ListFn("get", t) + " l2 (- " + lenCall + " 1)))  " 
                    + call + ")\n"
                    + "  )\n"
                    + "))\n\n");

            // slice(List, int, int)
            decls.append("(declare-fun " + toZ3ListFn("slice", t) + " (" + z3ListT + " Int Int) " + z3ListT + ")\n");
            // For 0 <= s < e <= len(l), slice(l, s, e) appends get(l, e-1) to slice(l, s, e-1);
            // any other range, including s = e, gives nil. So slice(l, 1, 3) is append(append(nil,
            // get(l, 1)), get(l, 2)).
            call = "(" + toZ3ListFn("slice", t) + " l s e)";
            axioms.append("(assert (forall ((l " + z3ListT + ") (s Int) (e Int))\n"
                    + "  (ite (and (>= s 0) (<= e (" + toZ3ListFn("len", t) + " l)) (> e s))\n"
                    + "    (= (" + toZ3ListFn("append", t) + " (" + toZ3ListFn("slice", t) + " l s (- e 1)) "
                    + "(" + toZ3ListFn("get", t) + " l (- e 1))) " + call + ")\n"
                    + "    (= (as nil " + z3ListT + ")  " + call + ")\n"
                    + "  )\n"
                    + "))\n\n");
        }
    }
}
