/*
 * Stand-in for Polyglot's polyglot.util.InternalCompilerError (Polyglot is not served by any registry): an error that stops the compiler
 */
package polyglot.util;

public class InternalCompilerError extends RuntimeException {
	public InternalCompilerError(String msg) {
		super(msg);
	}

	public InternalCompilerError(String msg, Position position) {
		super(position + ": " + msg);
	}

	public InternalCompilerError(Throwable cause) {
		super(cause);
	}
}
