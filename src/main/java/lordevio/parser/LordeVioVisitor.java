package lordevio.parser;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;

/**
 * This interface defines a complete generic visitor for a parse tree produced
 * by {@link LordeVioParser}.
 *
 * @param <T> The return type of the visit operation. Use {@link Void} for
 * operations with no return type.
 */
public interface LordeVioVisitor<T> extends ParseTreeVisitor<T> {
	/**
	 * Visit a parse tree produced by {@link LordeVioParser#program}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitProgram(LordeVioParser.ProgramContext ctx);
	/**
	 * Visit a parse tree produced by {@link LordeVioParser#fnDecl}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitFnDecl(LordeVioParser.FnDeclContext ctx);
	/**
	 * Visit a parse tree produced by {@link LordeVioParser#classDecl}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitClassDecl(LordeVioParser.ClassDeclContext ctx);
	/**
	 * Visit a parse tree produced by {@link LordeVioParser#varDecl}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitVarDecl(LordeVioParser.VarDeclContext ctx);
	/**
	 * Visit a parse tree produced by the {@code classType}
	 * labeled alternative.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitClassType(LordeVioParser.ClassTypeContext ctx);
	/**
	 * Visit a parse tree produced by the {@code arrayType}
	 * labeled alternative.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitArrayType(LordeVioParser.ArrayTypeContext ctx);
	/**
	 * Visit a parse tree produced by the {@code listType}
	 * labeled alternative.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitListType(LordeVioParser.ListTypeContext ctx);
	/**
	 * Visit a parse tree produced by the {@code fnType}
	 * labeled alternative.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitFnType(LordeVioParser.FnTypeContext ctx);
	/**
	 * Visit a parse tree produced by the {@code baseType}
	 * labeled alternative.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitBaseType(LordeVioParser.BaseTypeContext ctx);
	/**
	 * Visit a parse tree produced by {@link LordeVioParser#forIter}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitForIter(LordeVioParser.ForIterContext ctx);
	/**
	 * Visit a parse tree produced by the {@code intLitExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitIntLitExpr(LordeVioParser.IntLitExprContext ctx);
	/**
	 * Visit a parse tree produced by the {@code nullExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitNullExpr(LordeVioParser.NullExprContext ctx);
	/**
	 * Visit a parse tree produced by the {@code boolBinaryExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitBoolBinaryExpr(LordeVioParser.BoolBinaryExprContext ctx);
	/**
	 * Visit a parse tree produced by the {@code emptyListExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitEmptyListExpr(LordeVioParser.EmptyListExprContext ctx);
	/**
	 * Visit a parse tree produced by the {@code floatLitExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitFloatLitExpr(LordeVioParser.FloatLitExprContext ctx);
	/**
	 * Visit a parse tree produced by the {@code fieldExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitFieldExpr(LordeVioParser.FieldExprContext ctx);
	/**
	 * Visit a parse tree produced by the {@code parenExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitParenExpr(LordeVioParser.ParenExprContext ctx);
	/**
	 * Visit a parse tree produced by the {@code letExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitLetExpr(LordeVioParser.LetExprContext ctx);
	/**
	 * Visit a parse tree produced by the {@code implyExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitImplyExpr(LordeVioParser.ImplyExprContext ctx);
	/**
	 * Visit a parse tree produced by the {@code listCompExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitListCompExpr(LordeVioParser.ListCompExprContext ctx);
	/**
	 * Visit a parse tree produced by the {@code varExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitVarExpr(LordeVioParser.VarExprContext ctx);
	/**
	 * Visit a parse tree produced by the {@code notExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitNotExpr(LordeVioParser.NotExprContext ctx);
	/**
	 * Visit a parse tree produced by the {@code negExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitNegExpr(LordeVioParser.NegExprContext ctx);
	/**
	 * Visit a parse tree produced by the {@code ifExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitIfExpr(LordeVioParser.IfExprContext ctx);
	/**
	 * Visit a parse tree produced by the {@code boolLitExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitBoolLitExpr(LordeVioParser.BoolLitExprContext ctx);
	/**
	 * Visit a parse tree produced by the {@code callExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitCallExpr(LordeVioParser.CallExprContext ctx);
	/**
	 * Visit a parse tree produced by the {@code forallExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitForallExpr(LordeVioParser.ForallExprContext ctx);
	/**
	 * Visit a parse tree produced by {@link LordeVioParser#forr}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitForr(LordeVioParser.ForrContext ctx);
	/**
	 * Visit a parse tree produced by {@link LordeVioParser#inr}.
	 * @param ctx the parse tree
	 * @return the visitor result
	 */
	T visitInr(LordeVioParser.InrContext ctx);
}
