/*
 * Stand-in for Polyglot's polyglot.util.Position (Polyglot is not served by any registry): a place in a source file
 */
package polyglot.util;

public class Position {
	public static final Position COMPILER_GENERATED = new Position("Compiler Generated", 0);

	protected String file;
	protected int line;

	public Position(String file, int line) {
		this.file = file;
		this.line = line;
	}

	public static Position compilerGenerated() {
		return COMPILER_GENERATED;
	}

	@Override
	public String toString() {
		return file + ":" + line;
	}
}
