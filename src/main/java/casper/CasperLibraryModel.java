/*
 * Maps four library call names to small templates that wrap argument strings, which are already
 * translated, in a cast or a shift. Callers test a call with isSupportedMethod before asking
 * toHalide to render it.
 */
package casper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lordevio.bool.CallExpr;

public class CasperLibraryModel {
	
	/**
	 * Filled once by the static block below. Lookup is by exact call name, so other spellings are
	 * unsupported.
	 */
	protected static Map<String, MLMethodTranslator> supportedMethods = new HashMap<String, MLMethodTranslator>();
	
	/**
	 * Receives arguments as finished target-language strings and only wraps them, so lshr with
	 * ["a", "3"] yields "(a >> 3)".
	 */
	private interface MLMethodTranslator {
		public String translate(List<String> args);
	}
	
	static {
		MLMethodTranslator CAST_32 = new MLMethodTranslator() {
			@Override
			public String translate(List<String> args) {
				return "(unsigned32) " +  args.get(0);
			}
		};
		
		MLMethodTranslator CAST_16 = new MLMethodTranslator() {
			@Override
			public String translate(List<String> args) {
				return "(unsigned16) " +  args.get(0);
			}
		};
		
		MLMethodTranslator LOGICAL_SHIFT_RIGHT = new MLMethodTranslator() {
			@Override
			public String translate(List<String> args) {
				return "(" +  args.get(0) + " >> "  + args.get(1) + ")";
			}
		};
		
		MLMethodTranslator LOGICAL_SHIFT_LEFT = new MLMethodTranslator() {
			@Override
			public String translate(List<String> args) {
				return "(" +  args.get(0) + " << "  + args.get(1) + ")";
			}
		};
		
		supportedMethods.put("cast16to32", CAST_32);
		supportedMethods.put("cast32to16", CAST_16);
		supportedMethods.put("lshr", LOGICAL_SHIFT_RIGHT);
		supportedMethods.put("lshl", LOGICAL_SHIFT_LEFT);
	}
	
	public static boolean isSupportedMethod(CallExpr c) {
		return supportedMethods.containsKey(c.name());
	}
	
	public static String toHalide(String fn_name, List<String> args) {
		// An unregistered name gives a null lookup and a NullPointerException, so
		// isSupportedMethod must be checked first.
		return supportedMethods.get(fn_name).translate(args);
	}
}
