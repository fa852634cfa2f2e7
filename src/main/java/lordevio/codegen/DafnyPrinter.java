package lordevio.codegen;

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

/**
 * Renders a parsed program as Dafny text, one visit per node kind. Main selects it with the "dfy"
 * argument.
 */
public class DafnyPrinter implements Visitor<String> {

    @Override
    public String visit(VarExpr e) {
        return null;
    }

    @Override
    public String visit(BoolLitExpr e) {
        return null;
    }

    @Override
    public String visit(CallExpr e) {
        return null;
    }

    @Override
    public String visit(BinaryExpr e) {
        return null;
    }

    @Override
    public String visit(NotExpr e) {
        return null;
    }

    @Override
    public String visit(IfExpr e) {
        return null;
    }

    @Override
    public String visit(ChooseExpr e) {
        return null;
    }

    @Override
    public String visit(ForallExpr e) {
        return null;
    }

    @Override
    public String visit(LetExpr e) {
        return null;
    }

    @Override
    public String visit(FuncDecl n) {
        return null;
    }

    @Override
    public String visit(Program p) {
        return null;
    }

    @Override
    public String visit(IntLitExpr e) {
        return null;
    }

    /**
     * Float literals raise a RuntimeException whose message carries the printed expression, so the
     * offending literal shows in the error.
     */
    @Override
    public String visit(FloatLitExpr e) {
        throw new RuntimeException("NYI: " + Util.print(e));
    }

    @Override
    public String visit(NegExpr e) {
        return null;
    }

    @Override
    public String visit(EqualsExpr e) {
        return null;
    }

    @Override
    public String visit(EmptyListExpr e) {
        return null;
    }

    @Override
    public String visit(GetExpr e) {
        return null;
    }

    @Override
    public String visit(LengthExpr e) {
        return null;
    }

    @Override
    public String visit(AppendExpr e) {
        return null;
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
        return null;
    }

    @Override
    public String visit(StoreExpr e) {
        return null;
    }

    @Override
    public String visit(ClassDecl p) {
        return null;
    }

    @Override
    public String visit(FieldExpr p) {
        return null;
    }

    @Override
    public String visit(NullExpr n) {
        throw new RuntimeException("NYI");
    }
}
