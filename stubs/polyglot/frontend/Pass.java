/*
 * Stand-in for Polyglot's polyglot.frontend.Pass (Polyglot is not served by any registry).
 */
package polyglot.frontend;

public interface Pass {
	/**
	 * Runs the pass; false stops the compilation of the file.
	 */
	boolean run();
}
