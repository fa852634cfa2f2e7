package frontend.java.ext;

import frontend.java.util.JavaCodeAnalysis;

import polyglot.ast.Ext;
import polyglot.ast.Node;
import polyglot.util.InternalCompilerError;

import lordevio.bool.Program;

/**
 * Extends StmtExt, so StmtExt.ext on a block finds this object, and blocks also carry live
 * variables.
 */
public class BlockExt extends StmtExt {
	/**
	 * fragNum value for a block that is not a fragment to be verified.
	 */
	public static final int NON_FRAGMENT = -1;
	
	/* if the Block is a fragment to be verified */
	protected int fragNum = NON_FRAGMENT; 
	/* the verification condition in Lordevio if the Block is a fragment */
	protected Program vc;
	/* the static analysis of the java code, used when converting from java to lordevio */
	protected JavaCodeAnalysis analysis = new JavaCodeAnalysis();
	
	public void fragNum(int i) {
		fragNum = i;
	}
	
	public int fragNum() {
		return fragNum;
	}
	
	public void vc(Program p) {
		vc = p;
	}
	
	public Program vc() {
		return vc;
	}
	
	public JavaCodeAnalysis analysis() {
		return analysis;
	}
	
    /**
     * Walks the node's extension chain, since other extension objects may come before this one.
     * Throws InternalCompilerError if none is a BlockExt.
     */
    public static BlockExt ext(Node n) {
        Ext e = n.ext();
        while (e != null && !(e instanceof BlockExt)) {
            e = e.ext();
        }
        if (e == null) {
            throw new InternalCompilerError("No BlockExt extension object for node " + n + " (" + n.getClass() + ")", n.position());
        }
        return (BlockExt) e;
    }
}
