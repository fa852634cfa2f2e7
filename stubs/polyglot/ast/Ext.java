/*
 * Stand-in for Polyglot's polyglot.ast.Ext (Polyglot is not served by any registry): an extension object of a node, chained to the next one
 */
package polyglot.ast;

public class Ext {
	protected Ext ext;

	/**
	 * The next extension object in the chain.
	 */
	public Ext ext() {
		return ext;
	}

	public void ext(Ext ext) {
		this.ext = ext;
	}
}
