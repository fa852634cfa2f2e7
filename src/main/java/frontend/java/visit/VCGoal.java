package frontend.java.visit;

import frontend.java.MLExtInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import polyglot.ast.Assign;
import polyglot.ast.Block;
import polyglot.ast.Eval;
import polyglot.ast.Expr;
import polyglot.ast.Lit;
import polyglot.ast.Local;
import polyglot.ast.Stmt;
import polyglot.frontend.AbstractPass;
import polyglot.frontend.ExtensionInfo;
import polyglot.frontend.Job;
import polyglot.frontend.Pass;
import polyglot.frontend.Scheduler;
import polyglot.frontend.goals.AbstractGoal;
import polyglot.frontend.goals.Goal;
import polyglot.types.LocalInstance;
import polyglot.util.InternalCompilerError;

import lordevio.bool.VarExpr;
import lordevio.type.TypesFactory;

/**
 * This goals compute the VC for a procedure.
 */
public class VCGoal extends AbstractGoal {
  
  /**
   * Kept so createPass can hand the same job to the VCPass it builds.
   */
  private Job job;
  
  public VCGoal(Job job) {
    super(job, "Compute VC Goal");
    
    this.job = job;
  }

  /**
   * Adds nothing of its own; the prerequisites are only those of the base goal, copied into a
   * fresh list.
   */
  public Collection<Goal> prerequisiteGoals(Scheduler scheduler) {
    List<Goal> l = new ArrayList<>();
    
    l.addAll(super.prerequisiteGoals(scheduler));
    
    return l;
  }
  
  @Override
  public Pass createPass(ExtensionInfo extInfo) {
    return new VCPass(this, job);
  }

  /**
   * Static, so the flag is shared by every VCGoal; once any pass sets it, hasBeenReached() reports
   * true on all instances.
   */
  private static boolean reached = false;
  
  public boolean hasBeenReached() {
    return reached;
  }

  public static void hasBeenReached(boolean reached) {
    VCGoal.reached = reached;
  }

  /**
   * A pass for computing the vc for a procedure
   */
  public class VCPass extends AbstractPass {
    protected MLExtInfo ext;

    public VCPass(VCGoal goal, Job job) {
      super(goal);
      // The job's extension info must be an MLExtInfo, or this cast throws.
      this.ext = (MLExtInfo)job.extensionInfo();
    }
    
    class Context {
      Map<LocalInstance, VarExpr> vars;
      lordevio.Expr vc;
      
      public Context() {
        this.vars = new HashMap<LocalInstance, VarExpr>();
        this.vc = null;
      }
    }
    
    /**
     * Visits the left side before the right, threading one Context through both; the vc field is
     * left unchanged.
     */
    protected Context vc(Context c, Assign e) {
      c = vc(c, e.left());
      c = vc(c, e.right());
      
      return c;
    }
    
    protected Context vc(Context c, Lit e) {
      return c;
    }
    
    /**
     * Only int-typed locals are registered, once each; a repeated local keeps its first VarExpr,
     * and any other type throws.
     */
    protected Context vc(Context c, Local e) {
      if(!c.vars.containsKey(e.localInstance())) {
        if(e.type() == ext.typeSystem().Int()) {
          c.vars.put(e.localInstance(), new VarExpr(e.localInstance().name(), TypesFactory.Int));
        }
        else {
          throw new InternalCompilerError("NYI: "+e);
        }
      }
      
      return c;
    }
    
    /**
     * Overloads are picked by static type, so a plain Expr is dispatched here on its runtime
     * class.
     */
    protected Context vc(Context c, Expr e) {
      if(e instanceof Assign) {
        return vc(c, (Assign)e);
      }
      
      if(e instanceof Lit) {
        return vc(c, (Lit)e);
      }
      
      if(e instanceof Local) {
        return vc(c, (Local)e);
      }
      
     throw new RuntimeException("NYI: "+e.getClass().getName());
    }
    
    protected Context vc(Context c, Eval s) {
      // The wrapped expression must be an Assign; any other statement expression fails the cast.
      return vc(c, (Assign)s.expr());
    }
    
    protected Context vc(Context c, Block b) {
      for(Stmt s : b.statements()) {
        // Every statement in the block must be an Eval, or the cast throws.
        c = vc(c, (Eval)s);
      }
      
      return c;
    }
    
    protected Context vc(Context c, Stmt s) {
      if(s instanceof Block) {
        return vc(c, (Block)s);
      }
      
      if(s instanceof Eval) {
        return vc(c, (Eval)s);
      }
      
      throw new RuntimeException("NYI: "+s.getClass().getName());
    }
    
    public boolean run() {
      System.out.println("<<<<< BEGIN VC Computation >>>>>");
      
      
      
      // Marks the goal as reached for every VCGoal; the pass always reports success.
      VCGoal.hasBeenReached(true);
      System.out.println("<<<<< FINISH VC Computation >>>>>\n");
      return true;
    }
  }
  
}
