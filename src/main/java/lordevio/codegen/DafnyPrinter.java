/*
 * Translates a parsed expression tree into Dafny source text: each visit returns the printed form
 * of its node, built by printing the children first. Printing a program emits a datatype for each
 * class, then each function, then turns the program body into the ensures clause of a lemma named
 * main. Two fields are filled during the traversal: let expressions add their variables to
 * lemmaParams, and list indexing sets usesGet. The lemma's parameter list is read only after the
 * body is printed, and the get helper is prepended only after the whole program is visited.
 * Neither field is ever reset, so each program needs a fresh printer.
 */
package lordevio.codegen;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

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
import lordevio.type.ListT;
import lordevio.type.Type;
import lordevio.type.TypesFactory;

public class DafnyPrinter implements Visitor<String> {
    /**
     * Dafny's reserved words, which a name takes with a trailing underscore.
     */
    protected static final Set<String> RESERVED = Set.of("abstract", "array", "as", "assert", "assume", "bool",
            "break", "by", "calc", "case", "char", "class", "codatatype", "colemma", "constructor", "copredicate",
            "datatype", "decreases", "else", "ensures", "exists", "extends", "false", "forall", "fresh", "function",
            "ghost", "if", "imap", "import", "in", "include", "inductive", "int", "invariant", "iset", "iterator",
            "label", "lemma", "map", "match", "method", "modifies", "modify", "module", "multiset", "nat", "new",
            "newtype", "null", "object", "old", "opened", "predicate", "print", "protected", "reads", "real",
            "refines", "requires", "return", "returns", "reveal", "seq", "set", "static", "string", "then", "this",
            "trait", "true", "twostate", "type", "unchanged", "var", "while", "witness", "yield", "yields",
            "ORDINAL");
    /**
     * get is total, as in the Z3 encoding: it is l[i] where i is an index of l.
     */
    protected static final String GET = "function get<T>(l: seq<T>, i: int): T\n"
            + "  ensures 0 <= i < |l| ==> get(l, i) == l[i]\n\n";

    /**
     * Let-bound variables in visiting order, from declarations as well as the body; they become
     * the parameters of lemma main, and nothing removes duplicates.
     */
    protected List<VarExpr> lemmaParams = new ArrayList<VarExpr>();
    /**
     * Set by visiting a GetExpr and never cleared; it decides whether the GET declaration heads
     * the output.
     */
    protected boolean usesGet = false;

    /**
     * Only exact, case-sensitive matches get the suffix: "int" becomes "int_", while "Int" and "x"
     * stay unchanged.
     */
    protected String name(String n) {
        return RESERVED.contains(n) ? n + "_" : n;
    }

    /**
     * Lists are Dafny sequences, arrays total functions of their indices, classes datatypes.
     */
    protected String toDafnyType(Type t) {
        // Int and Bool are matched by identity against the factory's instances, not by equality.
        if (t == TypesFactory.Int) return "int";
        if (t == TypesFactory.Bool) return "bool";
        // Element types translate recursively, so a list of lists of bool becomes seq<seq<bool>>.
        if (t instanceof ListT) return "seq<" + toDafnyType(((ListT) t).elemT()) + ">";
        // Arrays are curried functions with one int argument per dimension: a 2-dimensional int
        // array becomes "int -> int -> int".
        if (t instanceof ArrayT) return "int -> ".repeat(((ArrayT) t).dim()) + toDafnyType(((ArrayT) t).elemT());
        if (t instanceof ClassT) return name(((ClassT) t).name());
        throw new RuntimeException("Don't know how to translate " + t + " to dafny");
    }

    /**
     * Prints a declaration list such as "x: int, s: seq<int>"; an empty list gives "".
     */
    protected String params(List<VarExpr> vars) {
        return vars.stream().map(v -> name(v.name()) + ": " + toDafnyType(v.type())).collect(Collectors.joining(", "));
    }

    protected String args(List<Expr> args) {
        return args.stream().map(a -> a.accept(this)).collect(Collectors.joining(", "));
    }

    /**
     * a with the element at the indices set to v, as a function that answers v there and a's
     * element elsewhere. The bound names are numbered by depth.
     */
    protected String store(String a, List<Expr> index, String v) {
        // The lambda variable is named after the number of indices left, so nested lambdas never
        // shadow one another. An empty index list throws at get(0). For indices [i, j] the result
        // is (k2 => if k2 == i then (k1 => if k1 == j then v else a(i)(k1)) else a(k2)).
        String k = "k" + index.size(), i = index.get(0).accept(this);
        String at = index.size() == 1 ? v : store(a + "(" + i + ")", index.subList(1, index.size()), v);
        return "(" + k + " => if " + k + " == " + i + " then " + at + " else " + a + "(" + k + "))";
    }

    @Override
    public String visit(VarExpr e) {
        return name(e.name());
    }

    @Override
    public String visit(BoolLitExpr e) {
        return e.value() ? "true" : "false";
    }

    @Override
    public String visit(CallExpr e) {
        return name(e.name()) + "(" + args(e.args()) + ")";
    }

    @Override
    public String visit(BinaryExpr e) {
        String op;
        // Only EQ and IMPLY are respelled; every other operator prints as its enum's toString.
        switch (e.op()) {
            case EQ: op = "=="; break;
            case IMPLY: op = "==>"; break;
            default: op = e.op().toString();
        }
        // Each binary expression is wrapped in parentheses, so nesting keeps its grouping without
        // precedence rules.
        return "(" + e.left().accept(this) + " " + op + " " + e.right().accept(this) + ")";
    }

    @Override
    public String visit(NotExpr e) {
        return "!" + e.base().accept(this);
    }

    @Override
    public String visit(IfExpr e) {
        return "(if " + e.cond().accept(this) + " then " + e.cons().accept(this) + " else " + e.alt().accept(this) + ")";
    }

    @Override
    public String visit(ChooseExpr e) {
        throw new RuntimeException("NYI");
    }

    @Override
    public String visit(ForallExpr e) {
        String v = name(e.var().name());
        // The bound variable is typed int and ranges over the half-open interval start <= v < end.
        return "(forall " + v + ": int :: (" + e.start().accept(this) + " <= " + v + " < " + e.end().accept(this) + ") ==> "
                + e.body().accept(this) + ")";
    }

    @Override
    public String visit(LetExpr e) {
        // Let variables become the parameters of the lemma that states the body.
        lemmaParams.addAll(e.vars());
        // No let appears in the output: the body prints alone, and its variables are bound as
        // lemma parameters.
        return e.body().accept(this);
    }

    @Override
    public String visit(FuncDecl n) {
        return "function " + name(n.name()) + "(" + params(n.params()) + "): " + toDafnyType(n.retType()) + "\n{\n  " + n.body().accept(this) + "\n}\n\n";
    }

    @Override
    public String visit(Program p) {
        StringBuilder sb = new StringBuilder();
        for (ClassDecl c : p.classes()) sb.append(c.accept(this));
        for (FuncDecl f : p.functions()) sb.append(f.accept(this));
        // With no body, no lemma is printed, but let variables met in declarations still sit
        // unused in lemmaParams.
        if (p.body() != null) {
            String body = p.body().accept(this);
            sb.append("lemma main(" + params(lemmaParams) + ")\n  ensures " + body + "\n{\n}\n");
        }
        // usesGet is known only after every part has been printed, so the helper is prepended
        // last.
        return (usesGet ? GET : "") + sb;
    }

    @Override
    public String visit(IntLitExpr e) {
        return "" + e.value();
    }

    @Override
    public String visit(FloatLitExpr e) {
        throw new RuntimeException("NYI: " + Util.print(e));
    }

    @Override
    public String visit(NegExpr e) {
        return "(-" + e.base().accept(this) + ")";
    }

    @Override
    public String visit(EqualsExpr e) {
        return "(" + e.list1().accept(this) + " == " + e.list2().accept(this) + ")";
    }

    @Override
    public String visit(EmptyListExpr e) {
        return "[]";
    }

    @Override
    public String visit(GetExpr e) {
        usesGet = true;
        // Indexing goes through the total get function, not l[i], so an out-of-range index still
        // denotes a value.
        return "get(" + e.list().accept(this) + ", " + e.index().accept(this) + ")";
    }

    @Override
    public String visit(LengthExpr e) {
        // |l| is Dafny's sequence length.
        return "|" + e.list().accept(this) + "|";
    }

    @Override
    public String visit(AppendExpr e) {
        // Appending is concatenation with a one-element sequence.
        return "(" + e.list().accept(this) + " + [" + e.elem().accept(this) + "])";
    }

    @Override
    public String visit(ListCompExpr e) {
        throw new RuntimeException("NYI");
    }

    @Override
    public String visit(SliceExpr e) {
        throw new RuntimeException("NYI");
    }

    @Override
    public String visit(ConcatExpr e) {
        throw new RuntimeException("NYI");
    }

    @Override
    public String visit(SelectExpr e) {
        String s = e.array().accept(this);
        // Each index adds one call, giving a(i)(j) for the curried arrays of toDafnyType.
        for (Expr i : e.index()) s += "(" + i.accept(this) + ")";
        return s;
    }

    @Override
    public String visit(StoreExpr e) {
        return store(e.array().accept(this), e.index(), e.value().accept(this));
    }

    @Override
    public String visit(ClassDecl p) {
        // One constructor named like the type takes the fields as parameters, so FieldExpr's
        // target.f prints as a datatype destructor.
        return "datatype " + name(p.name()) + " = " + name(p.name()) + "(" + params(p.fields()) + ")\n\n";
    }

    @Override
    public String visit(FieldExpr p) {
        return p.target().accept(this) + "." + name(p.field());
    }

    @Override
    public String visit(NullExpr n) {
        throw new RuntimeException("NYI");
    }
}
