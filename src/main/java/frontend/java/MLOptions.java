/*
 * Adds one flag, -debug, to Polyglot's command-line parsing and passes every other argument to the
 * base parser.
 */
package frontend.java;

import polyglot.frontend.ExtensionInfo;
import polyglot.main.Options;

/**
 * The frontend's options: Polyglot's, and -debug.
 */
public class MLOptions extends Options {
	public boolean debug = false;

	public MLOptions(ExtensionInfo extInfo) {
		super(extInfo);
	}

	@Override
	protected int parseCommand(String[] args, int index) {
		if (args[index].equals("-debug")) {
			debug = true;
			// Returns the next index to parse, past the one argument used.
			return index + 1;
		}
		return super.parseCommand(args, index);
	}
}
