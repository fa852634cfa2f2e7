package lordevio.type;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lordevio.bool.VarExpr;

/**
 * Makes every type once, so that types compare with ==.
 */
public class TypesFactory {
	public static final IntT Int = new IntT();
	public static final BoolT Bool = new BoolT();
	public static final FloatT Float = new FloatT();

	protected static Map<Type, ListT> lists = new HashMap<>();
	protected static Map<String, ArrayT> arrays = new HashMap<>();
	protected static Map<String, ClassT> classes = new HashMap<>();
	protected static Map<String, FunctionT> functions = new HashMap<>();

	public static ListT listT(Type elemT) {
		return lists.computeIfAbsent(elemT, t -> new ListT(t));
	}

	/**
	 * Every list type made so far.
	 */
	public static Collection<ListT> listTypes() {
		return lists.values();
	}

	public static ArrayT arrayT(int dim, Type elemT) {
		return arrays.computeIfAbsent(dim + ":" + elemT, k -> new ArrayT(dim, elemT));
	}

	/**
	 * Registers the class under its name; a class already registered takes the new fields. A nested
	 * class, registered as Outer.Inner, is named Inner.
	 */
	public static ClassT classT(String name, List<VarExpr> fields) {
		ClassT c = classes.computeIfAbsent(name,
				n -> new ClassT(n.substring(n.lastIndexOf('.') + 1), fields));
		c.fields = fields;
		return c;
	}

	public static boolean isClassT(String name) {
		return classes.containsKey(name);
	}

	public static ClassT lookupClassT(String name) {
		return classes.get(name);
	}

	public static FunctionT functionT(Type retT, List<Type> paramsT) {
		FunctionT f = new FunctionT(retT, new ArrayList<>(paramsT));
		return functions.computeIfAbsent(f.toString(), k -> f);
	}

	public static boolean isClassT(Type t) {
		return t instanceof ClassT;
	}

	public static boolean isListT(Type t) {
		return t instanceof ListT;
	}

	public static boolean isArrayT(Type t) {
		return t instanceof ArrayT;
	}

	public static boolean isPrimitiveT(Type t) {
		return t == Int || t == Bool || t == Float;
	}
}
