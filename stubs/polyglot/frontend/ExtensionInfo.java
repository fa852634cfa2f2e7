/*
 * Stand-in for Polyglot's polyglot.frontend.ExtensionInfo (Polyglot is not served by any registry): a language extension: its options, node factory, type system and scheduler
 */
package polyglot.frontend;

import polyglot.ast.NodeFactory;
import polyglot.main.Options;
import polyglot.types.TypeSystem;

public abstract class ExtensionInfo {
	protected Options options;
	protected NodeFactory nodeFactory;
	protected TypeSystem typeSystem = new TypeSystem();
	protected Scheduler scheduler;

	public abstract String defaultFileExtension();

	public String[] defaultFileExtensions() {
		return new String[] { defaultFileExtension() };
	}

	protected abstract Options createOptions();

	public abstract Scheduler createScheduler();

	public abstract NodeFactory createNodeFactory();

	public Options getOptions() {
		if (options == null) options = createOptions();
		return options;
	}

	public NodeFactory nodeFactory() {
		if (nodeFactory == null) nodeFactory = createNodeFactory();
		return nodeFactory;
	}

	public TypeSystem typeSystem() {
		return typeSystem;
	}

	public Scheduler scheduler() {
		if (scheduler == null) scheduler = createScheduler();
		return scheduler;
	}
}
