package frontend.java;

/**
 * Runs the Java frontend: the compiler with MLExtInfo, on the options and files of its command
 * line.
 */
public class Main {

	/**
	 * Throws when a file fails.
	 */
	public static void main(String[] args) {
		new polyglot.main.Main().start(args, new MLExtInfo());
	}

	/**
	 * Reports a failure on stderr and returns.
	 */
	public static void testMain(String[] args) {
		try {
			main(args);
		} catch (RuntimeException e) {
			System.err.println("frontend: " + e.getMessage());
		}
	}
}
