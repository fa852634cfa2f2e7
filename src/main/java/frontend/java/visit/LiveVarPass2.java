package frontend.java.visit;

import polyglot.frontend.AbstractPass;
import polyglot.frontend.Job;

/**
 * Pass bound to a LiveVarGoal; the job it receives is stored separately.
 */
public class LiveVarPass2 extends AbstractPass{

	protected Job job;
	
  public LiveVarPass2(LiveVarGoal goal, Job job) {
    super(goal);
    this.job = job;
  }

  @Override
  public boolean run() {
   return true; 
  }  
}
