package lordevio;

public class Util {
	/**
	 * The concrete syntax of e, which parses back to the same tree.
	 */
	public static String print(Expr e) {
		return e.accept(new Printer());
	}
}
