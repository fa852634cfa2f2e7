/*
 * Stand-in for Polyglot's polyglot.ast.Id (Polyglot is not served by any registry): a name
 */
package polyglot.ast;

public class Id {
	protected String id;

	public Id(String id) {
		this.id = id;
	}

	public String id() {
		return id;
	}

	@Override
	public String toString() {
		return id;
	}
}
