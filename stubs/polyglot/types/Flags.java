/*
 * Stand-in for Polyglot's polyglot.types.Flags (Polyglot is not served by any registry): modifiers, printed before a declaration
 */
package polyglot.types;

public class Flags {
	public static final Flags NONE = new Flags("");

	protected String text;

	public Flags(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
