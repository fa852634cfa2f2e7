/*
 * Specializes the library's Z3 printer for this program to produce an SMT-LIB query.
 * visit(Program) first lifts list comprehensions. It then emits a multiplication axiom block, the
 * classes, the functions and a main definition of the program body, and asserts the negation of
 * main. Declarations, axioms and variable declarations gathered in inherited state while the
 * pieces are visited are spliced in at saved offsets. visit(BinaryExpr) maps operators onto
 * SMT-LIB forms, routing multiplication to the declared mul function.
 */
package halo;

import lordevio.bool.BinaryExpr;
import lordevio.bool.ClassDecl;
import lordevio.bool.FuncDecl;
import lordevio.bool.Program;
import lordevio.codegen.ListCompExprLifter;

public class Z3Printer extends lordevio.codegen.Z3Printer {

	@Override
	public String visit(Program p) {
		p = (Program)p.accept(new ListCompExprLifter(p.functions()));
		currentProgram = p;
		
		StringBuffer sb = new StringBuffer();
		// Multiplication is an uninterpreted function constrained only by commutativity, zero and
		// identity, so products are reasoned about through these axioms alone.
		sb.append("(declare-fun mul (Int Int) Int)\n(assert\n\t(forall ((a Int) (b Int))\n\t\t(and\n\t\t\t(= (mul a b) (mul b a))\n\t\t\t(= (mul a 0) 0)\n\t\t\t(= (mul a 1) a)\n\t\t)\n\t)\n)\n\n");
		
		generateListFunctions();
		
		for (ClassDecl c: p.classes()) {
			sb.append(c.accept(this));
		}
		// The declarations go before the functions that call them, the axioms after the functions
		// and before the variable declarations. The later position is filled first.
		int fnDeclsPos = sb.length();
		for (FuncDecl f: p.functions()) {
			sb.append(f.accept(this));
		}

		int varDeclPos = sb.length();
		sb.append("(define-fun main () Bool\n");
		sb.append(p.body().accept(this));
		sb.append("\n)\n");
		// Asserting the negation means an unsat result shows main holds for every assignment.
		sb.append("(assert (not main))\n");
		sb.append("(check-sat)");
		// Inserting at varDeclPos leaves fnDeclsPos valid, because text before an insertion point
		// does not move.
		sb.insert(varDeclPos, axioms.toString() + printVarDecls(allVars));
		sb.insert(fnDeclsPos, decls.toString());
		return sb.toString();
	}

	@Override
	public String visit(BinaryExpr s) {
		StringBuffer sb = new StringBuffer();
		String op;
		if (s.op() == BinaryExpr.Op.NEQ) {
			// Inequality is printed as (not (= a b)), and the extra closing parenthesis is
			// appended below.
			op = "=";
			sb.append("(not ");
		}
		else if (s.op() == BinaryExpr.Op.OR) {
			op = "or";
		}
		else if (s.op() == BinaryExpr.Op.AND) {
			op = "and";
		}
		else if (s.op() == BinaryExpr.Op.MULT) {
			op = "mul";
		}
		else if (s.op() == BinaryExpr.Op.DIV) {
			op = "div";
		}
		else if (s.op() == BinaryExpr.Op.MOD) {
			op = "mod";
		}
		else {
			// Any other operator uses its enum's string form as the SMT-LIB symbol.
			op = s.op().toString();
		}
		sb.append("(" + op + " ");
		sb.append(s.left().accept(this));
		sb.append(" ");
		sb.append(s.right().accept(this));
		sb.append(")");
		if (s.op() == BinaryExpr.Op.NEQ) {
			sb.append(")");
		}
		return sb.toString();
	}

}
