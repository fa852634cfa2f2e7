/*
 * Defines double dispatch for the tree: each node's accept calls the visit overload for its own
 * class, so an implementation returns one T for each node kind. A new node class needs a method
 * here, and then Printer and Transformer must implement it before they compile again.
 */
package lordevio;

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
 * One visit per node class.
 */
public interface Visitor<T> {
	T visit(VarExpr e);
	T visit(BoolLitExpr e);
	/**
	 * SelectExpr, StoreExpr and ChooseExpr extend CallExpr but dispatch to their own visit, so
	 * handling visit(CallExpr) alone misses them.
	 */
	T visit(CallExpr e);
	T visit(BinaryExpr e);
	T visit(NotExpr e);
	T visit(IfExpr e);
	T visit(ChooseExpr e);
	T visit(ForallExpr e);
	T visit(LetExpr e);
	T visit(FuncDecl e);
	T visit(Program e);
	T visit(IntLitExpr e);
	T visit(FloatLitExpr e);
	T visit(NegExpr e);
	T visit(EqualsExpr e);
	T visit(EmptyListExpr e);
	T visit(GetExpr e);
	T visit(LengthExpr e);
	T visit(AppendExpr e);
	T visit(ListCompExpr e);
	T visit(SliceExpr e);
	T visit(ConcatExpr e);
	T visit(SelectExpr e);
	T visit(StoreExpr e);
	T visit(ClassDecl e);
	T visit(FieldExpr e);
	T visit(NullExpr e);
}
