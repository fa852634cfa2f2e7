/*
 * Maps library call names to string rewriters for Halide output: cast16to32 and cast32to16 become
 * unsigned casts, and lshr and lshl become shift operators. Callers check isSupportedMethod before
 * calling toHalide, because an unknown name would get a null translator and throw. The table is
 * filled once in the static initializer.
 */
package halo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lordevio.bool.CallExpr;

public class HaloLibraryModel {
	private static interface MLMethodTranslator {
		public String translate(List<String> args);
	}

	protected static Map<String, MLMethodTranslator> supportedMethods;
	static {
		supportedMethods = new HashMap<String, MLMethodTranslator>();
		MLMethodTranslator CAST_32 = new MLMethodTranslator() {
			@Override
			public String translate(List<String> args) {
				return "(unsigned32) " + args.get(0);
			}
		};
		MLMethodTranslator CAST_16 = new MLMethodTranslator() {
			@Override
			public String translate(List<String> args) {
				return "(unsigned16) " + args.get(0);
			}
		};
		MLMethodTranslator LOGICAL_SHIFT_RIGHT = new MLMethodTranslator() {
			@Override
			public String translate(List<String> args) {
				// The arguments are already translated; lshr with ["a", "2"] yields "(a >> 2)".
				// The shifts need two arguments and the casts one, or get() throws.
				return "(" + args.get(0) + " >> " + args.get(1) + ")";
			}
		};
		MLMethodTranslator LOGICAL_SHIFT_LEFT = new MLMethodTranslator() {
			@Override
			public String translate(List<String> args) {
				return "(" + args.get(0) + " << " + args.get(1) + ")";
			}
		};

		// These keys are the call names that HalideCodeGen compares against exact CallExpr names.
		supportedMethods.put("cast16to32", CAST_32);
		supportedMethods.put("cast32to16", CAST_16);
		supportedMethods.put("lshr", LOGICAL_SHIFT_RIGHT);
		supportedMethods.put("lshl", LOGICAL_SHIFT_LEFT);
	}

	public static boolean isSupportedMethod(CallExpr c) {
		return supportedMethods.containsKey(c.name());
	}

	public static String toHalide(String fn_name, List<String> args) {
		return supportedMethods.get(fn_name).translate(args);
	}
}
