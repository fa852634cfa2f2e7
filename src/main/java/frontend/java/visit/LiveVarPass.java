/*
 * A Polyglot pass tied to a LiveVarGoal and its job; running it reports success and changes
 * nothing.
 */
package frontend.java.visit;

import polyglot.frontend.AbstractPass;
import polyglot.frontend.Job;

public class LiveVarPass extends AbstractPass{

	protected Job job;
	
  public LiveVarPass(LiveVarGoal goal, Job job) {
    super(goal);
    this.job = job;
  }

  @Override
  public boolean run() {
   return true; 
  }  
}
