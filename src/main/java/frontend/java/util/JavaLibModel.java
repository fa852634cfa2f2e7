/*
 * Looks up how supported JDK types and methods translate into lordevio, using two static tables
 * filled once when the class loads. Each type translator turns a Polyglot type into a lordevio
 * type, recursing through PolyglotToMLParser.toMLType for list elements. Methods are keyed by
 * target type, a dot and the method name. Each method translator builds the lordevio expression
 * for a call and reports which variables the call writes. Callers test isSupportedType or
 * isSupportedMethod before the matching translateType, toML or getWrites call.
 */
package frontend.java.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import polyglot.ast.Call;
import polyglot.ast.Local;
import polyglot.ext.jl5.types.JL5SubstClassType;
import polyglot.ext.jl5.types.JL5SubstClassType_c;
import polyglot.types.TypeSystem;
import polyglot.types.VarInstance;

import lordevio.Expr;
import lordevio.bool.BinaryExpr;
import lordevio.bool.VarExpr;
import lordevio.list.AppendExpr;
import lordevio.list.GetExpr;
import lordevio.list.LengthExpr;
import lordevio.type.Type;
import lordevio.type.TypesFactory;

/**
 * Maps supported JDK types and methods to lordevio types and expressions. Keys are type strings,
 * with generic types keyed by their base, as in "java.util.List<E>".
 */
public class JavaLibModel {
	protected static Map<String, JavaTypeTranslator> supportedTypes;	
	protected static Map<String, JavaMethodTranslator> supportedMethods;
	
	private interface JavaTypeTranslator {
		Type translate(polyglot.types.Type t, TypeSystem ts);
	}
	
	private interface JavaMethodTranslator {
		/**
		 * Implementations parse the target and arguments through PolyglotToMLParser with the
		 * shared vars map, so a repeated variable reuses one VarExpr.
		 */
		Expr translate(Call c, Map<VarInstance, VarExpr> vars);
		/**
		 * Lists the variables the call changes; it is empty for read-only methods.
		 */
		List<VarInstance> getWrites(Call c);
	}
	
	static {
		supportedTypes = new HashMap<>();
		supportedMethods = new HashMap<>();
		
		/***********************
		 * java.lang.Long methods
		 ***********************/
		// Long.equals
		JavaMethodTranslator JAVA_LANG_LONG__EQUALS = new JavaMethodTranslator(){
			
			@Override
			public Expr translate(Call c, Map<VarInstance, VarExpr> vars) {
				Expr left = PolyglotToMLParser.parseExpr((polyglot.ast.Expr)c.target(), vars);
				Expr right = PolyglotToMLParser.parseExpr(c.arguments().get(0), vars);
				// a.equals(b) becomes the equality a EQ b over whatever a and b translate to.
				return new BinaryExpr(left, BinaryExpr.Op.EQ, right);
			}
			
			@Override
			public List<VarInstance> getWrites(Call c) {
				// Long.equals does not modify the Long object
				return new ArrayList<VarInstance>();
			}
		};
		
		/***********************
		 * java.util.List methods
		 ***********************/
		// List.size
		JavaMethodTranslator JAVA_UTIL_LIST__SIZE = new JavaMethodTranslator(){

			@Override
			public Expr translate(Call c, Map<VarInstance, VarExpr> vars) {
				Expr list = PolyglotToMLParser.parseExpr ((polyglot.ast.Expr)c.target(), vars);
				// list.size() becomes the length of the translated list.
				return new LengthExpr(list);
			}
			
			@Override
			public List<VarInstance> getWrites(Call c) {
				// List.size does not modify the List object
				return new ArrayList<VarInstance>();
			}

		};
		
		// List.get
		JavaMethodTranslator JAVA_UTIL_LIST__GET = new JavaMethodTranslator(){

			@Override
			public Expr translate(Call c, Map<VarInstance, VarExpr> vars) {
				Expr list = PolyglotToMLParser.parseExpr ((polyglot.ast.Expr)c.target(), vars);
				Expr index = PolyglotToMLParser.parseExpr (c.arguments().get(0), vars);
				// list.get(i) becomes a GetExpr reading index i of the list.
				return new GetExpr(list, index);
			}

			@Override
			public List<VarInstance> getWrites(Call c) {
				// List.get does not modify the List object
				return new ArrayList<VarInstance>();
			}

		};
		
		// List.add
		JavaMethodTranslator JAVA_UTIL_LIST__ADD = new JavaMethodTranslator(){

			@Override
			public Expr translate(Call c, Map<VarInstance, VarExpr> vars) {
				Expr list = PolyglotToMLParser.parseExpr ((polyglot.ast.Expr)c.target(), vars);
				Expr e = PolyglotToMLParser.parseExpr (c.arguments().get(0), vars);
				// list.add(e) becomes an AppendExpr of e onto the list.
				return new AppendExpr(list, e);
			}
			
			@Override
			public List<VarInstance> getWrites(Call c) {
				// List.add modifies the List object
				return Collections.singletonList(((Local)c.target()).localInstance()) ;
			}

		};
		
		
		/***********************
		 * put into maps
		 ***********************/
		
		supportedMethods.put("java.lang.Long.equals", JAVA_LANG_LONG__EQUALS);
		
		// Keys use the base type's printed form, so a call on a List<Integer> is found under
		// "java.util.List<E>.size".
		supportedMethods.put("java.util.List<E>.size", JAVA_UTIL_LIST__SIZE);
		supportedMethods.put("java.util.List<E>.get", JAVA_UTIL_LIST__GET);
		supportedMethods.put("java.util.List<E>.add", JAVA_UTIL_LIST__ADD);
		
		
		/***********************
		 * java.lang.Integer type
		 ***********************/
		JavaTypeTranslator JAVA_LANG_INTEGER = new JavaTypeTranslator() {
			@Override
			public Type translate(polyglot.types.Type t, TypeSystem ts) {
				return TypesFactory.Int;
			}
		};
		
		/***********************
		 * java.lang.Float type
		 ***********************/
		JavaTypeTranslator JAVA_LANG_FLOAT = new JavaTypeTranslator() {
			@Override
			public Type translate(polyglot.types.Type t, TypeSystem ts) {
				return TypesFactory.Float;
			}
		};
		
		/***********************
		 * java.lang.Boolean type
		 ***********************/
		JavaTypeTranslator JAVA_LANG_BOOLEAN = new JavaTypeTranslator() {
			@Override
			public Type translate(polyglot.types.Type t, TypeSystem ts) {
				return TypesFactory.Bool;
			}
		};
		
		/***********************
		 * java.util.List type
		 ***********************/
		JavaTypeTranslator JAVA_UTIL_LIST = new JavaTypeTranslator() {
			@Override
			public Type translate(polyglot.types.Type t, TypeSystem ts) {
				// Reads the first type argument and translates it, so List<Integer> becomes a list
				// of Int and List<List<Boolean>> a list of lists of Bool.
				polyglot.types.Type pType = ((JL5SubstClassType_c) t).actuals().get(0);
				return TypesFactory.listT(PolyglotToMLParser.toMLType(pType, ts));
			}
		};
		
		supportedTypes.put("java.lang.Integer", JAVA_LANG_INTEGER);
		// Byte, Short and Long share the Integer translator, so all three map to Int, just as
		// Double and Float both map to Float.
		supportedTypes.put("java.lang.Byte", JAVA_LANG_INTEGER);
		supportedTypes.put("java.lang.Short", JAVA_LANG_INTEGER);
		supportedTypes.put("java.lang.Long", JAVA_LANG_INTEGER);
		
		supportedTypes.put("java.lang.Double", JAVA_LANG_FLOAT);
		supportedTypes.put("java.lang.Float", JAVA_LANG_FLOAT);
		
		supportedTypes.put("java.lang.Boolean", JAVA_LANG_BOOLEAN);
		supportedTypes.put("java.util.List<E>", JAVA_UTIL_LIST);
	}
	
	/**
	 * A generic instance is looked up by its base's string, for example java.util.List<E> for
	 * List<Integer>; any other type uses its own string.
	 */
	public static boolean isSupportedType(polyglot.types.Type t) {
		if (t instanceof JL5SubstClassType) {
			return supportedTypes.containsKey(((JL5SubstClassType)t).base().toString());
		} else {
			return supportedTypes.containsKey(t.toString());
		}
	}
	
	/**
	 * Uses the same key rule as isSupportedType; an unsupported type has no entry, so that check
	 * must come first.
	 */
	public static Type translateType(polyglot.types.Type t, TypeSystem ts) {
		if (t instanceof JL5SubstClassType) {
			return supportedTypes.get(((JL5SubstClassType)t).base().toString()).translate(t, ts);
		} else {
			return supportedTypes.get(t.toString()).translate(t, ts);
		}
	}
	
	/**
	 * The target type, reduced to its base if it is generic, is joined to the method name;
	 * java.lang.Long plus equals gives "java.lang.Long.equals".
	 */
	public static boolean isSupportedMethod(Call c) {
		polyglot.types.Type t = null;
		if (c.target().type() instanceof JL5SubstClassType) {
			t = ((JL5SubstClassType) c.target().type()).base();
		} else {
			t = c.target().type();
		}
		return supportedMethods.containsKey(t + "." + c.name());
	}
	
	/**
	 * Expects isSupportedMethod to hold for c, as parseExpr checks; otherwise the map lookup
	 * returns null.
	 */
	public static Expr toML(Call c, Map<VarInstance, VarExpr> vars) {
		polyglot.types.Type t = null;
		if (c.target().type() instanceof JL5SubstClassType) {
			t = ((JL5SubstClassType) c.target().type()).base();
		} else {
			t = c.target().type();
		}
		return supportedMethods.get(t + "." + c.name()).translate(c, vars);
	}
	
	/**
	 * Uses the same key rule as toML and returns the variables that the translated call writes.
	 */
	public static List<VarInstance> getWrites(Call c){
		polyglot.types.Type t = null;
		if (c.target().type() instanceof JL5SubstClassType) {
			t = ((JL5SubstClassType) c.target().type()).base();
		} else {
			t = c.target().type();
		}
		return supportedMethods.get(t + "." + c.name()).getWrites(c);
	}
}
