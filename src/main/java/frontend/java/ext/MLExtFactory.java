/*
 * Supplies the extension objects attached to new AST nodes: blocks get a BlockExt and plain
 * statements a StmtExt. The factory given to the constructor is passed on as the next link of the
 * chain.
 */
package frontend.java.ext;

import polyglot.ast.Ext;
import polyglot.ast.ExtFactory;
import polyglot.ext.jl7.ast.JL7AbstractExtFactory_c;

/**
 * Extension factory for multi-language extension.
 */
public class MLExtFactory extends JL7AbstractExtFactory_c{

	public MLExtFactory(ExtFactory nextExtFactory) {
		super(nextExtFactory);
	}
	
	@Override
    public Ext extBlockImpl() {
        return new BlockExt();
    }
	
	@Override
    public Ext extStmtImpl() {
        return new StmtExt();
    }

}
