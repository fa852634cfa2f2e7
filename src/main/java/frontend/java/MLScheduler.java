/*
 * Gives Polyglot, for each job, a fixed list of goals for one source file: five visitor passes,
 * the VC goal, and a final visitor pass. One goal runs two visitors together. CodeLabeler must
 * come before DumpVC, since DumpVC only writes blocks that carry a fragment number.
 */
package frontend.java;

import frontend.java.visit.CodeLabeler;
import frontend.java.visit.DumpVC;
import frontend.java.visit.LoopNormalizer;
import frontend.java.visit.OpSetGenerator;
import frontend.java.visit.OutVars;
import frontend.java.visit.UDTGenerator;
import frontend.java.visit.VCGoal;
import frontend.java.visit.VarScope;

import java.util.Arrays;
import java.util.List;

import polyglot.frontend.ExtensionInfo;
import polyglot.frontend.Job;
import polyglot.frontend.Scheduler;
import polyglot.frontend.goals.Goal;
import polyglot.frontend.goals.VisitorGoal;

/**
 * The frontend's passes over each file, in order. OutVars runs in the VarScope pass.
 */
public class MLScheduler extends Scheduler {

	public MLScheduler(ExtensionInfo extInfo) {
		super(extInfo);
	}

	@Override
	public List<Goal> goals(Job job) {
		// DumpVC stays last because it writes only blocks that CodeLabeler has numbered and that
		// hold a VC by the time it runs.
		return Arrays.asList(
				new VisitorGoal(job, new LoopNormalizer(job)),
				new VisitorGoal(job, new UDTGenerator(job)),
				new VisitorGoal(job, new CodeLabeler(job)),
				new VisitorGoal(job, new VarScope(job), new OutVars(job)),
				new VisitorGoal(job, new OpSetGenerator(job)),
				new VCGoal(job),
				new VisitorGoal(job, new DumpVC(job)));
	}
}
