/*
 * Attaches a set of live variables to a statement node and finds that extension on any node by
 * walking its chain of extension objects.
 */
package frontend.java.ext;

import java.util.HashSet;
import java.util.Set;

import polyglot.ast.Ext;
import polyglot.ast.Node;
import polyglot.ext.jl7.ast.JL7Ext;
import polyglot.types.VarInstance;
import polyglot.util.InternalCompilerError;

public class StmtExt extends JL7Ext {
	protected Set<VarInstance> vars = new HashSet<>();
	
	/**
	 * Stores the given set itself rather than a copy, so later changes by the caller show here.
	 */
	public void liveVars(Set<VarInstance> l) {
		vars = l;
	}
	
	public Set<VarInstance> liveVars() {
		return vars;
	}
	
    /**
     * Returns the first StmtExt in the chain, which for a block is its BlockExt, since BlockExt
     * extends this class.
     */
    public static StmtExt ext(Node n) {
        Ext e = n.ext();
        while (e != null && !(e instanceof StmtExt)) {
            e = e.ext();
        }
        if (e == null) {
            throw new InternalCompilerError("No StmtExt extension object for node " + n + " (" + n.getClass() + ")", n.position());
        }
        return (StmtExt) e;
    }

}
