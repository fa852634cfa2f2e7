/*
 * Converts Polyglot types, variables and expressions into lordevio types and expressions. toMLType
 * maps primitives and arrays directly; for class types it asks the TypesFactory class registry
 * first and JavaLibModel second. parseExpr walks an expression tree recursively and turns
 * variables into VarExprs cached in a map the caller supplies. It hands method calls to
 * JavaLibModel, which calls back here for their targets and arguments. Constructs it does not
 * handle raise InternalCompilerError with an "NYI" message.
 */
package frontend.java.util;

import java.util.Arrays;
import java.util.Map;

import polyglot.ast.ArrayAccess;
import polyglot.ast.Binary;
import polyglot.ast.BooleanLit;
import polyglot.ast.Call;
import polyglot.ast.Cast;
import polyglot.ast.Field;
import polyglot.ast.FloatLit;
import polyglot.ast.IntLit;
import polyglot.ast.Local;
import polyglot.ast.Unary;
import polyglot.types.ArrayType;
import polyglot.types.FieldInstance;
import polyglot.types.Type;
import polyglot.types.TypeSystem;
import polyglot.types.VarInstance;
import polyglot.util.InternalCompilerError;

import lordevio.Expr;
import lordevio.array.SelectExpr;
import lordevio.bool.BinaryExpr;
import lordevio.bool.BoolLitExpr;
import lordevio.bool.FieldExpr;
import lordevio.bool.NotExpr;
import lordevio.bool.VarExpr;
import lordevio.integer.FloatLitExpr;
import lordevio.integer.IntLitExpr;
import lordevio.integer.NegExpr;
import lordevio.type.TypesFactory;

/**
 * Various methods that translate Polyglot program state to ML.
 */
@SuppressWarnings("deprecation")
public class PolyglotToMLParser {

	/**
	 * Counts nested array levels: int[][] gives 2 and int gives 0.
	 */
	protected static int getDim(Type t) {
		if (t instanceof ArrayType) {
			return 1 + getDim(((ArrayType) t).base());
		} else {
			return 0;
		}
	}

	/**
	 * Strips every array level, so int[][] gives int.
	 */
	protected static Type getBase(Type t) {
		if (t instanceof ArrayType) {
			return getBase(((ArrayType) t).base());
		} else {
			return t;
		}
	}
	
	public static lordevio.type.Type toMLType(Type t, TypeSystem ts){
		// boolean becomes Bool, float and double become Float, and the remaining primitives, such
		// as int, long and char, become Int.
		if (t.isPrimitive()) {
			if (t == ts.Boolean()) {
				return TypesFactory.Bool;
			} else if (t == ts.Float() || t == ts.Double()) {
				return TypesFactory.Float;
			} else {
				return TypesFactory.Int;
			}
		} else if (t.isArray()) {
			// A multi-dimensional array becomes one array type that carries its dimension count,
			// so double[][] becomes arrayT(2, Float).
			return TypesFactory.arrayT(getDim(t), toMLType(getBase((ArrayType) t), ts));
		} else if (t.isClass()) {
			// Class types registered in TypesFactory take precedence over the JDK model; a type
			// found in neither raises an error.
			if (TypesFactory.isClassT(t.toString())) {
				return TypesFactory.lookupClassT(t.toString());
			} else if (JavaLibModel.isSupportedType(t)) {
				return JavaLibModel.translateType(t, ts);
			}else {
				throw new InternalCompilerError("NYI: " + t);
			}
		} else {
			throw new InternalCompilerError("NYI: " + t);
		}
	}
	
	
	/**
	 * Each VarInstance is translated once per map, and later lookups return the same VarExpr,
	 * named after the variable and typed by toMLType.
	 */
	public static Expr parseExpr(VarInstance v, Map<VarInstance, VarExpr> vars) {
		if (vars.containsKey(v)) {
			return vars.get(v);
		} else if (v instanceof FieldInstance){
			VarExpr r = new VarExpr(v.name(), toMLType(v.type(), v.typeSystem()));
			vars.put(v, r);
			return r;
		} else {
			VarExpr r = new VarExpr(v.name(), toMLType(v.type(), v.typeSystem()));
			vars.put(v, r);
			return r;
		}
	}
	
	/**
	 * Covers only the five arithmetic operators; comparisons and logical operators raise an error
	 * here.
	 */
	public static BinaryExpr.Op parseOperator(polyglot.ast.Binary.Operator op) {
		BinaryExpr.Op ml_op;
		if (op == Binary.ADD) {
			ml_op = BinaryExpr.Op.PLUS;
		} else if (op == Binary.SUB) {
			ml_op = BinaryExpr.Op.MINUS;
		} else if (op == Binary.MUL) {
			ml_op = BinaryExpr.Op.MULT;
		} else if (op == Binary.DIV) {
			ml_op = BinaryExpr.Op.DIV;
		} else if (op == Binary.MOD) {
			ml_op = BinaryExpr.Op.MOD;
		} else {
			throw new InternalCompilerError("NYI: " + op);
		}
		return ml_op;
	}
	
	/**
	 * Recurses into subexpressions with the same vars map, so a variable used twice, as in x + x,
	 * maps to a single VarExpr.
	 */
	public static Expr parseExpr(polyglot.ast.Expr e, Map<VarInstance, VarExpr> vars) {
		if (e instanceof Binary) {
			BinaryExpr.Op ml_op;
			Binary.Operator op = ((Binary)e).operator();
			if (op == Binary.ADD) {
				ml_op = BinaryExpr.Op.PLUS;
			} else if (op == Binary.SUB) {
				ml_op = BinaryExpr.Op.MINUS;
			} else if (op == Binary.MUL) {
				ml_op = BinaryExpr.Op.MULT;
			} else if (op == Binary.DIV) {
				ml_op = BinaryExpr.Op.DIV;
			} else if (op == Binary.COND_OR) {
				ml_op = BinaryExpr.Op.OR;
			} else if (op == Binary.COND_AND) {
				ml_op = BinaryExpr.Op.AND;
			} else if (op == Binary.EQ) {
				ml_op = BinaryExpr.Op.EQ;
			} else if (op == Binary.GT) {
				ml_op = BinaryExpr.Op.GT;
			} else if (op == Binary.GE) {
				ml_op = BinaryExpr.Op.GE;
			} else if (op == Binary.LT) {
				ml_op = BinaryExpr.Op.LT;
			} else if (op == Binary.LE) {
				ml_op = BinaryExpr.Op.LE;
			} else if (op == Binary.NE) {
				ml_op = BinaryExpr.Op.NEQ;
			} else if (op == Binary.MOD) {
				ml_op = BinaryExpr.Op.MOD;
			} else {
				throw new InternalCompilerError("NYI: " + op + " in: " + e);
			}
			// The left operand is translated before the right, so variables enter the cache in
			// source order.
			return new BinaryExpr(parseExpr(((Binary)e).left(), vars), ml_op, parseExpr(((Binary)e).right(), vars));
		} else if (e instanceof Unary) {
			Unary.Operator op = ((Unary)e).operator();
			if (op == Unary.NEG) {
				return new NegExpr(parseExpr(((Unary)e).expr(), vars));
			} else if (op == Unary.NOT) {
				return new NotExpr(parseExpr(((Unary)e).expr(), vars));
			} else {
				throw new InternalCompilerError("NYI: " + op + " in: " + e);
			}
		} else if (e instanceof polyglot.ast.Call) {
			if (JavaLibModel.isSupportedMethod((polyglot.ast.Call)e)) {
				return JavaLibModel.toML((polyglot.ast.Call)e, vars);
			} else {
				throw new InternalCompilerError("NYI: method '" + ((polyglot.ast.Call)e).name() + "' of class: " + ((polyglot.ast.Call)e).target().type());
			}
		} else if (e instanceof polyglot.ast.IntLit) {
			// The literal's value is narrowed to int before it is wrapped.
			return new IntLitExpr((int) ((polyglot.ast.IntLit)e).value());
		} else if (e instanceof polyglot.ast.BooleanLit) {
			return new BoolLitExpr(((polyglot.ast.BooleanLit)e).value());
		} else if (e instanceof polyglot.ast.FloatLit) {
			return new FloatLitExpr(((polyglot.ast.FloatLit)e).value());
		} else if(e instanceof polyglot.ast.Local) {
			return parseExpr(((Local) e).localInstance(), vars);
		} else if(e instanceof Cast) {
			// The cast is dropped and only its operand is translated.
			return parseExpr(((Cast) e).expr(), vars);
		} else if(e instanceof ArrayAccess) {
			// A single index is wrapped in a one-element list, so a[i][j] becomes a select at j on
			// the select of a at i.
			return new SelectExpr(parseExpr(((ArrayAccess) e).array(), vars),
					Arrays.asList(parseExpr(((ArrayAccess) e).index(), vars)));
		} else if(e instanceof polyglot.ast.Field) {
			// The field's receiver is translated recursively and the field kept by name, so p.q.r
			// nests two FieldExprs.
			return new FieldExpr(parseExpr((polyglot.ast.Expr) ((Field) e).target(), vars), ((Field) e).name());
		} else {
			throw new InternalCompilerError("NYI: " + e + " of class: " + e.getClass().getName());
		}
	}
	
}
