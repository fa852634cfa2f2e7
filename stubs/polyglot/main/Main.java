/*
 * Stand-in for Polyglot's polyglot.main.Main (Polyglot is not served by any registry): the compiler driver
 */
package polyglot.main;

import polyglot.frontend.Compiler;
import polyglot.frontend.ExtensionInfo;

public class Main {
	public static class TerminationException extends RuntimeException {
		public TerminationException(String msg) {
			super(msg);
		}
	}

	/**
	 * Compiles the files that args name; throws when any of them fails.
	 */
	public void start(String[] args, ExtensionInfo extInfo) {
		Options options = extInfo.getOptions();
		options.parseCommandLine(args);
		if (!new Compiler(extInfo).compileFiles(options.sources)) {
			throw new TerminationException("compilation failed");
		}
	}
}
