/*
 * Stand-in for Polyglot's polyglot.frontend.Scheduler (Polyglot is not served by any registry): orders the passes
 */
package polyglot.frontend;

import java.util.List;
import polyglot.frontend.goals.Goal;

public abstract class Scheduler {
	public Scheduler(ExtensionInfo extInfo) {
	}

	/**
	 * The goals of a file, in the order their passes run.
	 */
	public abstract List<Goal> goals(Job job);
}
