/*
 * Builds, for each code fragment in a job's AST, a verification condition around the fragment's
 * one top-level loop and stores the result as a `Program` in the fragment block's `BlockExt`.
 * `VCPass.run` visits every block and calls `vc(Block, JavaCodeAnalysis)`. That method splits the
 * block into the statements before the loop, the loop body and the statements after it, and walks
 * each part backwards through the `vc(Context, ...)` overloads. A `Context` carries the condition
 * built so far, and each assignment rewrites it by substitution, a weakest-precondition step. The
 * goal counts as reached once its pass has run.
 */
package frontend.java.visit;

import frontend.java.MLExtInfo;
import frontend.java.ext.BlockExt;
import frontend.java.util.JavaCodeAnalysis;
import frontend.java.util.JavaLibModel;
import frontend.java.util.PolyglotToMLParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import polyglot.ast.ArrayAccess;
import polyglot.ast.Assign;
import polyglot.ast.Block;
import polyglot.ast.Call;
import polyglot.ast.Eval;
import polyglot.ast.Expr;
import polyglot.ast.If;
import polyglot.ast.Local;
import polyglot.ast.LocalDecl;
import polyglot.ast.Loop;
import polyglot.ast.Node;
import polyglot.ast.Return;
import polyglot.ast.Stmt;
import polyglot.ast.Unary;
import polyglot.frontend.AbstractPass;
import polyglot.frontend.ExtensionInfo;
import polyglot.frontend.Job;
import polyglot.frontend.Pass;
import polyglot.frontend.Scheduler;
import polyglot.frontend.goals.AbstractGoal;
import polyglot.frontend.goals.Goal;
import polyglot.types.VarInstance;
import polyglot.util.InternalCompilerError;
import polyglot.visit.NodeVisitor;

import lordevio.Substitutor;
import lordevio.array.StoreExpr;
import lordevio.bool.BinaryExpr;
import lordevio.bool.BoolLitExpr;
import lordevio.bool.CallExpr;
import lordevio.bool.ClassDecl;
import lordevio.bool.FuncDecl;
import lordevio.bool.IfExpr;
import lordevio.bool.LetExpr;
import lordevio.bool.NotExpr;
import lordevio.bool.Program;
import lordevio.bool.VarExpr;
import lordevio.integer.IntLitExpr;
import lordevio.type.ArrayT;
import lordevio.type.ClassT;
import lordevio.type.ListT;
import lordevio.type.TypesFactory;

/**
 * This goals compute the VC for a procedure.
 */
public class VCGoal extends AbstractGoal {
  
  /**
   * Kept so the inner pass can reach the AST of this goal's job through `VCGoal.this.job`.
   */
  private Job job;
  
  public VCGoal(Job job) {
    super(job, "ComputeVC");
    
    this.job = job;
  }

  /**
   * Asks for no goals beyond the ones `AbstractGoal` already reports.
   */
  public Collection<Goal> prerequisiteGoals(Scheduler scheduler) {
    List<Goal> l = new ArrayList<>();
    
    l.addAll(super.prerequisiteGoals(scheduler));
    
    return l;
  }
  
  @Override
  public Pass createPass(ExtensionInfo extInfo) {
    // The pass is bound to this goal's own job, and the `extInfo` argument is not consulted.
    return new VCPass(this, job);
  }

  /**
   * Set when this goal's own pass has run.
   */
  private boolean reached = false;
  
  public boolean hasBeenReached() {
    return reached;
  }

  public void hasBeenReached(boolean reached) {
    this.reached = reached;
  }

  /**
   * A pass for computing the vc for a procedure
   */
  public class VCPass extends AbstractPass {
    protected MLExtInfo ext;

    public VCPass(VCGoal goal, Job job) {
      super(goal);
      // The job's extension must be an `MLExtInfo`, or this cast throws `ClassCastException`.
      this.ext = (MLExtInfo)job.extensionInfo();
    }
    
    /**
     * Backward-walk state. `vars` maps Polyglot variables to ML variables, and `vc` is the
     * condition that must hold before the statements processed so far. Contexts built from another
     * one share its `vars` map, while `vc` is replaced in place by `assign`.
     */
    class Context {
      Map<VarInstance, VarExpr> vars;
      lordevio.Expr vc;
      
      public Context(Map<VarInstance, VarExpr> vars, lordevio.Expr vc) {
        this.vars = vars;
        this.vc = vc;
      }
    }
    
    /**
     * Translates a Java expression into ML using the context's variable map.
     */
    protected lordevio.Expr ml(Expr e, Context c) {
      return PolyglotToMLParser.parseExpr(e, c.vars);
    }
    
    /**
     * The weakest precondition of x = e: the condition with e in the place of x.
     */
    protected Context assign(Context c, VarInstance x, lordevio.Expr e) {
      // Mutates `c` and returns that same object. For example, with `vc = x > 0` and `x = x + 1`,
      // the condition becomes `x + 1 > 0`.
      c.vc = c.vc.accept(new Substitutor(PolyglotToMLParser.parseExpr(x, c.vars), e));
      return c;
    }
    
    /**
     * x = e, x op= e, and a[i] = e as a = store(a, i, e); other targets throw.
     */
    protected Context vc(Context c, Assign e) {
      lordevio.Expr right = ml(e.right(), c);
      // A compound assignment is rewritten as a plain one, so `x += 2` becomes `x = x + 2` using
      // the binary operator behind `+=`.
      if(e.operator() != Assign.ASSIGN) {
        right = new BinaryExpr(ml(e.left(), c), PolyglotToMLParser.parseOperator(e.operator().binaryOperator()), right);
      }
      if(e.left() instanceof Local) {
        return assign(c, ((Local)e.left()).localInstance(), right);
      }
      // Only a write into a local array counts here. `a[i] = 5` becomes `a = store(a, [i], 5)`,
      // which is then substituted like any other assignment.
      if(e.left() instanceof ArrayAccess && ((ArrayAccess)e.left()).array() instanceof Local) {
        ArrayAccess a = (ArrayAccess)e.left();
        return assign(c, ((Local)a.array()).localInstance(),
            new StoreExpr(ml(a.array(), c), Arrays.asList(ml(a.index(), c)), right));
      }
      // Other targets, such as fields, array elements whose array expression is not a local, or
      // other left-hand sides, are rejected.
      throw new InternalCompilerError("NYI: "+e);
    }
    
    /**
     * x++, ++x, x-- and --x.
     */
    protected Context vc(Context c, Unary e) {
      Unary.Operator op = e.operator();
      // Only the side effect on the local is modelled, so the prefix and postfix forms give the
      // same condition. For example, `i++` gives `i = i + 1`.
      if(e.expr() instanceof Local && (op == Unary.PRE_INC || op == Unary.POST_INC || op == Unary.PRE_DEC || op == Unary.POST_DEC)) {
        BinaryExpr.Op ml_op = (op == Unary.PRE_INC || op == Unary.POST_INC) ? BinaryExpr.Op.PLUS : BinaryExpr.Op.MINUS;
        return assign(c, ((Local)e.expr()).localInstance(), new BinaryExpr(ml(e.expr(), c), ml_op, new IntLitExpr(1)));
      }
      // Any other unary operator, or an operand that is not a local, is rejected.
      throw new InternalCompilerError("NYI: "+e);
    }
    
    /**
     * A modelled call that writes one variable assigns it the call's value, as l.add(e) gives
     * l = append(l, e); one that writes nothing changes nothing.
     */
    protected Context vc(Context c, Call e) {
      // A call that writes to two or more variables, or one the library model does not support,
      // falls through to the error.
      if(JavaLibModel.isSupportedMethod(e)) {
        List<VarInstance> writes = JavaLibModel.getWrites(e);
        if(writes.isEmpty()) {
          return c;
        }
        if(writes.size() == 1) {
          return assign(c, writes.get(0), JavaLibModel.toML(e, c.vars));
        }
      }
      throw new InternalCompilerError("NYI: "+e);
    }
    
    /**
     * Dispatches an expression statement by its node class. Unknown kinds throw `RuntimeException`
     * instead of `InternalCompilerError`.
     */
    protected Context vc(Context c, Expr e) {
      if(e instanceof Assign) {
        return vc(c, (Assign)e);
      }
      
      if(e instanceof Unary) {
        return vc(c, (Unary)e);
      }
      
      if(e instanceof Call) {
        return vc(c, (Call)e);
      }
      
     throw new RuntimeException("NYI: "+e.getClass().getName());
    }
    
    protected Context vc(Context c, Eval s) {
      return vc(c, s.expr());
    }
    
    /**
     * The statements from the last to the first.
     */
    protected Context vc(Context c, List<Stmt> stmts) {
      // The walk goes backwards because wp(s1; s2, Q) = wp(s1, wp(s2, Q)). For example, `[x = 1; y
      // = x]` with Q = `y > 0` gives `x > 0` after `y = x`, then `1 > 0` after `x = 1`.
      for(int i = stmts.size() - 1; i >= 0; i--) {
        c = vc(c, stmts.get(i));
      }
      
      return c;
    }
    
    protected Context vc(Context c, If s) {
      // Each branch starts from its own `Context` because `assign` overwrites `vc` in place.
      // Reusing `c` would make the else branch start from the then branch's result.
      lordevio.Expr cons = vc(new Context(c.vars, c.vc), s.consequent()).vc;
      // Without an else branch, the false case keeps the incoming condition unchanged.
      lordevio.Expr alt = s.alternative() == null ? c.vc : vc(new Context(c.vars, c.vc), s.alternative()).vc;
      c.vc = new IfExpr(ml(s.cond(), c), cons, alt);
      return c;
    }
    
    protected Context vc(Context c, Stmt s) {
      if(s instanceof Block) {
        return vc(c, ((Block)s).statements());
      }
      
      if(s instanceof Eval) {
        return vc(c, (Eval)s);
      }
      
      if(s instanceof LocalDecl) {
        LocalDecl d = (LocalDecl)s;
        // A declaration without an initializer leaves the condition alone. One with an initializer
        // acts like an assignment.
        return d.init() == null ? c : assign(c, d.localInstance(), ml(d.init(), c));
      }
      
      if(s instanceof If) {
        return vc(c, (If)s);
      }
      
      // Nested loops, returns and any other statement kind are rejected. This is why a trailing
      // return is cut off before the after-loop statements are walked.
      throw new RuntimeException("NYI: "+s.getClass().getName());
    }
    
    /**
     * The VC of a fragment whose block holds one loop, while (c) B, between the statements I and
     * P: wp(I, inv) && ((inv && c) => wp(B, inv)) && ((inv && !c) => wp(P, pc)), over the block's
     * variables V sorted by name, with inv = invariant(V) and pc = postcondition(V).
     */
    protected Program vc(Block b, JavaCodeAnalysis analysis) {
      List<Stmt> stmts = b.statements();
      int loop = -1;
      // Only direct children of the block are searched. A second loop, or no loop at all, is an
      // error.
      for(int i = 0; i < stmts.size(); i++) {
        if(stmts.get(i) instanceof Loop) {
          if(loop != -1) {
            throw new InternalCompilerError("NYI: a fragment with more than one loop", b.position());
          }
          loop = i;
        }
      }
      if(loop == -1) {
        throw new InternalCompilerError("NYI: a fragment with no top-level loop", b.position());
      }
      
      // Sorting by name fixes one parameter order, which `invariant`, `postcondition`, their
      // declarations and the outer let all share.
      List<VarExpr> params = new ArrayList<>(analysis.getVars());
      params.sort(Comparator.comparing(VarExpr::name));
      // Starts empty and is shared by every `Context` built below, as well as by the parsing of
      // the loop condition.
      Map<VarInstance, VarExpr> vars = new HashMap<>();
      Loop w = (Loop)stmts.get(loop);
      lordevio.Expr inv = new CallExpr("invariant", params);
      lordevio.Expr pc = new CallExpr("postcondition", params);
      // Parsed once, then used both in the body clause (`inv && cond`) and in the exit clause
      // (`inv && !cond`).
      lordevio.Expr cond = PolyglotToMLParser.parseExpr(w.cond(), vars);
      
      // A return that ends the fragment leaves the postcondition as it is.
      int end = stmts.get(stmts.size() - 1) instanceof Return ? stmts.size() - 1 : stmts.size();
      // The statements before the loop must establish the invariant. For example, with V = (i, n,
      // s) and `s = 0;` before the loop, this clause becomes `invariant(i, n, 0)`.
      lordevio.Expr init = vc(new Context(vars, inv), stmts.subList(0, loop)).vc;
      // The invariant plus the loop condition must re-establish the invariant after one run of the
      // body.
      lordevio.Expr body = new BinaryExpr(new BinaryExpr(inv, BinaryExpr.Op.AND, cond), BinaryExpr.Op.IMPLY,
          vc(new Context(vars, inv), w.body()).vc);
      // On exit, the invariant plus the negated condition must give the postcondition after the
      // remaining statements, with a final return excluded.
      lordevio.Expr after = new BinaryExpr(new BinaryExpr(inv, BinaryExpr.Op.AND, new NotExpr(cond)), BinaryExpr.Op.IMPLY,
          vc(new Context(vars, pc), stmts.subList(loop + 1, end)).vc);
      
      List<FuncDecl> fns = new ArrayList<>();
      // Declares both functions over the same sorted parameters, each returning Bool with a body
      // of literal true.
      for(String name : Arrays.asList("postcondition", "invariant")) {
        fns.add(new FuncDecl(name, params, TypesFactory.Bool, new BoolLitExpr(true)));
      }
      
      // The classes of the variables, each once, before the classes that use them.
      Set<ClassT> classes = new LinkedHashSet<>();
      for(VarExpr v : params) {
        addClasses(v.type(), classes);
      }
      List<ClassDecl> decls = new ArrayList<>();
      for(ClassT t : classes) {
        decls.add(new ClassDecl(t.name(), t.fields()));
      }
      
      // The let binds the sorted variables over the conjunction init && body && after.
      return new Program(fns, decls, new LetExpr(params,
          new BinaryExpr(new BinaryExpr(init, BinaryExpr.Op.AND, body), BinaryExpr.Op.AND, after)));
    }
    
    /**
     * Walks list and array element types down to classes. A class's field types are added before
     * the class itself, so dependencies precede their users. The `contains` check keeps each class
     * to one entry.
     */
    protected void addClasses(lordevio.type.Type t, Set<ClassT> classes) {
      if(t instanceof ListT) {
        addClasses(((ListT)t).elemT(), classes);
      }
      else if(t instanceof ArrayT) {
        addClasses(((ArrayT)t).elemT(), classes);
      }
      else if(t instanceof ClassT && !classes.contains(t)) {
        for(VarExpr f : ((ClassT)t).fields()) {
          addClasses(f.type(), classes);
        }
        classes.add((ClassT)t);
      }
    }
    
    /**
     * Computes the VC of each fragment and keeps it in the fragment's BlockExt.
     */
    public boolean run() {
      System.out.println("<<<<< BEGIN VC Computation >>>>>");
      
      // `leave` is called after a node's children, so nested fragment blocks get their condition
      // before the blocks that enclose them.
      VCGoal.this.job.ast().visit(new NodeVisitor() {
        @Override
        public Node leave(Node old, Node n, NodeVisitor v) {
          // Blocks whose fragment number is `NON_FRAGMENT` are skipped.
          if(n instanceof Block && BlockExt.ext(n).fragNum() != BlockExt.NON_FRAGMENT) {
            BlockExt.ext(n).vc(vc((Block)n, BlockExt.ext(n).analysis()));
          }
          return n;
        }
      });
      
      // Marks this goal as reached; the pass always reports success.
      VCGoal.this.hasBeenReached(true);
      System.out.println("<<<<< FINISH VC Computation >>>>>\n");
      // Errors thrown while building a condition propagate out of `run`. Otherwise it returns
      // true.
      return true;
    }
  }
  
}
