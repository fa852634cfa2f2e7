/*
 * Stand-in for Polyglot's polyglot.ast.Branch (Polyglot is not served by any registry): break or continue
 */
package polyglot.ast;

import polyglot.util.Position;

/**
 * A constructible class here; Polyglot's Branch is an interface.
 */
public class Branch extends Stmt {
	public static class Kind {
		protected String name;

		protected Kind(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	public static final Kind BREAK = new Kind("break");
	public static final Kind CONTINUE = new Kind("continue");

	protected Kind kind;
	protected String label;

	public Branch(Position position, Kind kind, String label) {
		super(position);
		this.kind = kind;
		this.label = label;
	}

	public Kind kind() {
		return kind;
	}

	@Override
	protected String print(String indent) {
		return kind + (label == null ? "" : " " + label) + ";";
	}
}
