/*
 * Stand-in for Polyglot's polyglot.ext.jl7.ast.JL7AbstractExtFactory_c (Polyglot is not served by any registry): an extension factory chained to the next one; subclasses override the Impl methods
 */
package polyglot.ext.jl7.ast;

import polyglot.ast.Ext;
import polyglot.ast.ExtFactory;

public class JL7AbstractExtFactory_c implements ExtFactory {
	protected ExtFactory next;

	public JL7AbstractExtFactory_c(ExtFactory next) {
		this.next = next;
	}

	/**
	 * This factory's object first, then the next factory's.
	 */
	protected Ext compose(Ext e, Ext nextExt) {
		if (e == null) return nextExt;
		e.ext(nextExt);
		return e;
	}

	public Ext extNode() {
		return compose(extNodeImpl(), next == null ? null : next.extNode());
	}

	public Ext extStmt() {
		return compose(extStmtImpl(), next == null ? null : next.extStmt());
	}

	public Ext extBlock() {
		return compose(extBlockImpl(), next == null ? null : next.extBlock());
	}

	public Ext extNodeImpl() {
		return null;
	}

	public Ext extStmtImpl() {
		return extNodeImpl();
	}

	public Ext extBlockImpl() {
		return extStmtImpl();
	}
}
