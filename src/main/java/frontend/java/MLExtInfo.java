package frontend.java;

import polyglot.ast.NodeFactory;
import polyglot.ext.jl7.JL7ExtensionInfo;
import polyglot.frontend.Scheduler;
import polyglot.frontend.Topics;
import polyglot.main.Options;

/**
 * Extension information for multi-lingual extension.
 */
public class MLExtInfo extends JL7ExtensionInfo{

	static {
        // force the Topics class to load, to ensure the various Topic
        // strings have been initialized.
        @SuppressWarnings("unused")
		var x = new Topics();
    }
	
	/**
	 * Files with either the extension's own default suffix or a plain "java" suffix are accepted
	 * as sources.
	 */
	@Override
    public String[] defaultFileExtensions() {
        return new String[] { 
        		defaultFileExtension(), 
        		"java"
        	};
    }
	
	/**
	 * The scheduler, node factory and options are all replaced by their multi-language versions.
	 */
	@Override
    public Scheduler createScheduler() {
        return new MLScheduler(this);
    }

	@Override
	public NodeFactory createNodeFactory() {
		return new MLNodeFactory();
	}
	
	@Override
	protected Options createOptions() {
	    return new MLOptions(this);
	}


}
