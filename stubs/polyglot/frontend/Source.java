/*
 * Stand-in for Polyglot's polyglot.frontend.Source (Polyglot is not served by any registry): a source file
 */
package polyglot.frontend;

public class Source {
	protected String name;

	public Source(String name) {
		this.name = name;
	}

	/**
	 * The path the file was named by.
	 */
	public String name() {
		return name;
	}
}
