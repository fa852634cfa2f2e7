package lordevio.parser;

import org.antlr.v4.runtime.tree.ParseTreeListener;

/**
 * This interface defines a complete listener for a parse tree produced by
 * {@link LordeVioParser}.
 */
public interface LordeVioListener extends ParseTreeListener {
	/**
	 * Enter a parse tree produced by {@link LordeVioParser#program}.
	 * @param ctx the parse tree
	 */
	void enterProgram(LordeVioParser.ProgramContext ctx);
	/**
	 * Exit a parse tree produced by {@link LordeVioParser#program}.
	 * @param ctx the parse tree
	 */
	void exitProgram(LordeVioParser.ProgramContext ctx);
	/**
	 * Enter a parse tree produced by {@link LordeVioParser#fnDecl}.
	 * @param ctx the parse tree
	 */
	void enterFnDecl(LordeVioParser.FnDeclContext ctx);
	/**
	 * Exit a parse tree produced by {@link LordeVioParser#fnDecl}.
	 * @param ctx the parse tree
	 */
	void exitFnDecl(LordeVioParser.FnDeclContext ctx);
	/**
	 * Enter a parse tree produced by {@link LordeVioParser#classDecl}.
	 * @param ctx the parse tree
	 */
	void enterClassDecl(LordeVioParser.ClassDeclContext ctx);
	/**
	 * Exit a parse tree produced by {@link LordeVioParser#classDecl}.
	 * @param ctx the parse tree
	 */
	void exitClassDecl(LordeVioParser.ClassDeclContext ctx);
	/**
	 * Enter a parse tree produced by {@link LordeVioParser#varDecl}.
	 * @param ctx the parse tree
	 */
	void enterVarDecl(LordeVioParser.VarDeclContext ctx);
	/**
	 * Exit a parse tree produced by {@link LordeVioParser#varDecl}.
	 * @param ctx the parse tree
	 */
	void exitVarDecl(LordeVioParser.VarDeclContext ctx);
	/**
	 * Enter a parse tree produced by the {@code classType}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterClassType(LordeVioParser.ClassTypeContext ctx);
	/**
	 * Exit a parse tree produced by the {@code classType}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitClassType(LordeVioParser.ClassTypeContext ctx);
	/**
	 * Enter a parse tree produced by the {@code arrayType}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterArrayType(LordeVioParser.ArrayTypeContext ctx);
	/**
	 * Exit a parse tree produced by the {@code arrayType}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitArrayType(LordeVioParser.ArrayTypeContext ctx);
	/**
	 * Enter a parse tree produced by the {@code listType}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterListType(LordeVioParser.ListTypeContext ctx);
	/**
	 * Exit a parse tree produced by the {@code listType}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitListType(LordeVioParser.ListTypeContext ctx);
	/**
	 * Enter a parse tree produced by the {@code fnType}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterFnType(LordeVioParser.FnTypeContext ctx);
	/**
	 * Exit a parse tree produced by the {@code fnType}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitFnType(LordeVioParser.FnTypeContext ctx);
	/**
	 * Enter a parse tree produced by the {@code baseType}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterBaseType(LordeVioParser.BaseTypeContext ctx);
	/**
	 * Exit a parse tree produced by the {@code baseType}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitBaseType(LordeVioParser.BaseTypeContext ctx);
	/**
	 * Enter a parse tree produced by {@link LordeVioParser#forIter}.
	 * @param ctx the parse tree
	 */
	void enterForIter(LordeVioParser.ForIterContext ctx);
	/**
	 * Exit a parse tree produced by {@link LordeVioParser#forIter}.
	 * @param ctx the parse tree
	 */
	void exitForIter(LordeVioParser.ForIterContext ctx);
	/**
	 * Enter a parse tree produced by the {@code intLitExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterIntLitExpr(LordeVioParser.IntLitExprContext ctx);
	/**
	 * Exit a parse tree produced by the {@code intLitExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitIntLitExpr(LordeVioParser.IntLitExprContext ctx);
	/**
	 * Enter a parse tree produced by the {@code nullExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterNullExpr(LordeVioParser.NullExprContext ctx);
	/**
	 * Exit a parse tree produced by the {@code nullExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitNullExpr(LordeVioParser.NullExprContext ctx);
	/**
	 * Enter a parse tree produced by the {@code boolBinaryExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterBoolBinaryExpr(LordeVioParser.BoolBinaryExprContext ctx);
	/**
	 * Exit a parse tree produced by the {@code boolBinaryExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitBoolBinaryExpr(LordeVioParser.BoolBinaryExprContext ctx);
	/**
	 * Enter a parse tree produced by the {@code emptyListExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterEmptyListExpr(LordeVioParser.EmptyListExprContext ctx);
	/**
	 * Exit a parse tree produced by the {@code emptyListExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitEmptyListExpr(LordeVioParser.EmptyListExprContext ctx);
	/**
	 * Enter a parse tree produced by the {@code floatLitExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterFloatLitExpr(LordeVioParser.FloatLitExprContext ctx);
	/**
	 * Exit a parse tree produced by the {@code floatLitExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitFloatLitExpr(LordeVioParser.FloatLitExprContext ctx);
	/**
	 * Enter a parse tree produced by the {@code fieldExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterFieldExpr(LordeVioParser.FieldExprContext ctx);
	/**
	 * Exit a parse tree produced by the {@code fieldExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitFieldExpr(LordeVioParser.FieldExprContext ctx);
	/**
	 * Enter a parse tree produced by the {@code parenExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterParenExpr(LordeVioParser.ParenExprContext ctx);
	/**
	 * Exit a parse tree produced by the {@code parenExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitParenExpr(LordeVioParser.ParenExprContext ctx);
	/**
	 * Enter a parse tree produced by the {@code letExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterLetExpr(LordeVioParser.LetExprContext ctx);
	/**
	 * Exit a parse tree produced by the {@code letExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitLetExpr(LordeVioParser.LetExprContext ctx);
	/**
	 * Enter a parse tree produced by the {@code implyExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterImplyExpr(LordeVioParser.ImplyExprContext ctx);
	/**
	 * Exit a parse tree produced by the {@code implyExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitImplyExpr(LordeVioParser.ImplyExprContext ctx);
	/**
	 * Enter a parse tree produced by the {@code listCompExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterListCompExpr(LordeVioParser.ListCompExprContext ctx);
	/**
	 * Exit a parse tree produced by the {@code listCompExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitListCompExpr(LordeVioParser.ListCompExprContext ctx);
	/**
	 * Enter a parse tree produced by the {@code varExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterVarExpr(LordeVioParser.VarExprContext ctx);
	/**
	 * Exit a parse tree produced by the {@code varExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitVarExpr(LordeVioParser.VarExprContext ctx);
	/**
	 * Enter a parse tree produced by the {@code notExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterNotExpr(LordeVioParser.NotExprContext ctx);
	/**
	 * Exit a parse tree produced by the {@code notExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitNotExpr(LordeVioParser.NotExprContext ctx);
	/**
	 * Enter a parse tree produced by the {@code negExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterNegExpr(LordeVioParser.NegExprContext ctx);
	/**
	 * Exit a parse tree produced by the {@code negExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitNegExpr(LordeVioParser.NegExprContext ctx);
	/**
	 * Enter a parse tree produced by the {@code ifExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterIfExpr(LordeVioParser.IfExprContext ctx);
	/**
	 * Exit a parse tree produced by the {@code ifExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitIfExpr(LordeVioParser.IfExprContext ctx);
	/**
	 * Enter a parse tree produced by the {@code boolLitExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterBoolLitExpr(LordeVioParser.BoolLitExprContext ctx);
	/**
	 * Exit a parse tree produced by the {@code boolLitExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitBoolLitExpr(LordeVioParser.BoolLitExprContext ctx);
	/**
	 * Enter a parse tree produced by the {@code callExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterCallExpr(LordeVioParser.CallExprContext ctx);
	/**
	 * Exit a parse tree produced by the {@code callExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitCallExpr(LordeVioParser.CallExprContext ctx);
	/**
	 * Enter a parse tree produced by the {@code forallExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void enterForallExpr(LordeVioParser.ForallExprContext ctx);
	/**
	 * Exit a parse tree produced by the {@code forallExpr}
	 * labeled alternative.
	 * @param ctx the parse tree
	 */
	void exitForallExpr(LordeVioParser.ForallExprContext ctx);
	/**
	 * Enter a parse tree produced by {@link LordeVioParser#forr}.
	 * @param ctx the parse tree
	 */
	void enterForr(LordeVioParser.ForrContext ctx);
	/**
	 * Exit a parse tree produced by {@link LordeVioParser#forr}.
	 * @param ctx the parse tree
	 */
	void exitForr(LordeVioParser.ForrContext ctx);
	/**
	 * Enter a parse tree produced by {@link LordeVioParser#inr}.
	 * @param ctx the parse tree
	 */
	void enterInr(LordeVioParser.InrContext ctx);
	/**
	 * Exit a parse tree produced by {@link LordeVioParser#inr}.
	 * @param ctx the parse tree
	 */
	void exitInr(LordeVioParser.InrContext ctx);
}
