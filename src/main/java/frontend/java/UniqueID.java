package frontend.java;

import java.util.HashMap;
import java.util.Map;

/**
 * Fresh names: a prefix and the count of names made with it, such as break0, break1, skip0.
 */
public class UniqueID {
	protected static Map<String, Integer> counts = new HashMap<String, Integer>();

	public static String newID(String prefix) {
		int n = counts.getOrDefault(prefix, 0);
		counts.put(prefix, n + 1);
		return prefix + n;
	}

	public static void reset() {
		counts.clear();
	}
}
