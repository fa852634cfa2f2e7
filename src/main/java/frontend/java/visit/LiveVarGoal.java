/*
 * Defines a Polyglot compilation goal named "Analyze Variables Goal" for one job, and keeps that
 * job in a field of its own.
 */
package frontend.java.visit;

import polyglot.frontend.ExtensionInfo;
import polyglot.frontend.Job;
import polyglot.frontend.Pass;
import polyglot.frontend.goals.AbstractGoal;

/**
 * Compilation goal for live variable analysis.
 *
 */
public class LiveVarGoal extends AbstractGoal {

  /**
   * The same job that was passed to the superclass constructor.
   */
  private Job job;
	
	public LiveVarGoal(Job job) {
	  super(job, "Analyze Variables Goal");
		this.job = job;
	}
	
	@Override
	public Pass createPass(ExtensionInfo extInfo) {
		return null;
	}

}
