/*
 * Stand-in for Polyglot's polyglot.frontend.goals.AbstractGoal (Polyglot is not served by any registry).
 */
package polyglot.frontend.goals;

import java.util.ArrayList;
import java.util.Collection;
import polyglot.frontend.Job;
import polyglot.frontend.Scheduler;

public abstract class AbstractGoal implements Goal {
	protected Job job;
	protected String name;

	public AbstractGoal(Job job, String name) {
		this.job = job;
		this.name = name;
	}

	public String name() {
		return name;
	}

	public Collection<Goal> prerequisiteGoals(Scheduler scheduler) {
		return new ArrayList<Goal>();
	}
}
