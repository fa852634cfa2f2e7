/*
 * Turns every while and for loop inside methods into a block that holds the loop's initialisers,
 * any break and skip flag declarations, and a plain while loop, so the loop body keeps no break or
 * continue. enter pushes one Context per loop and creates a flag the first time that loop meets a
 * break or continue. leave builds the translation from the Context on top and then pops it, turns
 * each break or continue into setting its flag, and guards the statements after it on the negated
 * flags. Each finished method is then flattened by BlockConsolidator.
 */
package frontend.java.visit;

import frontend.java.MLOptions;
import frontend.java.UniqueID;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import polyglot.ast.Assign;
import polyglot.ast.Binary;
import polyglot.ast.Block;
import polyglot.ast.BooleanLit;
import polyglot.ast.Branch;
import polyglot.ast.Eval;
import polyglot.ast.Expr;
import polyglot.ast.For;
import polyglot.ast.ForUpdate;
import polyglot.ast.If;
import polyglot.ast.JLang;
import polyglot.ast.Local;
import polyglot.ast.LocalDecl;
import polyglot.ast.Loop;
import polyglot.ast.Node;
import polyglot.ast.NodeFactory;
import polyglot.ast.ProcedureDecl;
import polyglot.ast.SourceFile;
import polyglot.ast.Stmt;
import polyglot.ast.Unary;
import polyglot.ast.While;
import polyglot.frontend.Job;
import polyglot.types.Flags;
import polyglot.types.LocalInstance;
import polyglot.types.TypeSystem;
import polyglot.types.VarInstance;
import polyglot.util.InternalCompilerError;
import polyglot.util.Position;
import polyglot.visit.NodeVisitor;

/**
 * Creates variables inside a loop for break bits and skip bits.
 * Transforms break and continue statements into assignments of these bits.
 * Wraps all statements after a break or continue with a conditional on the negation
 * of the break and skip bits.
 * Wraps iteration statements at the end of a for loop body in a conditional on the
 * negation of the break bit, because iterations should not be executed if a break 
 * occurred. 
 * 
 *
 */
public class LoopNormalizer extends NodeVisitor {
	protected final Job job;
	protected final TypeSystem ts;
	protected final  NodeFactory nf;
	/**
	 * Local instances already declared by a for-loop initialiser in the current method; a new set
	 * is made on entering each method.
	 */
	protected Set<VarInstance> initVars;
	protected boolean debug;

	// Class for holding check variables for break and skip
	protected class Context {
		/**
		 * Flags are created only when needed, so a loop with no break gets no break flag and keeps
		 * its condition unchanged.
		 */
		LocalDecl breakVar = null;
		LocalDecl skipVar = null;
		/**
		 * Set once a break or continue of this loop has been rewritten; from then on each
		 * statement left in this loop is guarded by the matching negated flag.
		 */
		boolean postBreak = false;
		boolean postSkip = false;
	}

	/**
	 * One Context per loop being visited, with the innermost loop on top; enter and leave both
	 * read the top entry.
	 */
	protected Stack<Context> contexts;

	/**
	 * c'tor for normalizer
	 */
	public LoopNormalizer(Job job) {
		super(job.extensionInfo().nodeFactory().lang());
		this.job = job;
		this.ts = job.extensionInfo().typeSystem();
		this.nf = job.extensionInfo().nodeFactory();
		this.contexts = new Stack<Context>();
		this.initVars = null;
		this.debug = ((MLOptions) job.extensionInfo().getOptions()).debug;
	}

	@Override
	public String toString() {
		return "LoopNormalizer";
	}

	@Override
	public JLang lang() {
		return (JLang) super.lang();
	}

	@Override
	public NodeVisitor enter(Node n) {
		if (n instanceof ProcedureDecl) {
			this.initVars = new HashSet<VarInstance>();
		} else if (n instanceof Loop) {	
			Context v = new Context();
			this.contexts.push(v);	
		} else if ((n instanceof Branch)) {
			if (((Branch) n).kind() == Branch.BREAK) {
				// Only the first break in a loop creates the flag; later breaks reuse it, so all
				// assignments in that loop target one variable.
				if (this.contexts.peek().breakVar == null) {
					this.contexts.peek().breakVar = createBranchVar(Position.COMPILER_GENERATED, "break");
				} 
			} else if (((Branch) n).kind() == Branch.CONTINUE) {
				if (this.contexts.peek().skipVar == null) {
					this.contexts.peek().skipVar = createBranchVar(Position.COMPILER_GENERATED, "skip");
				}
			} else {
				throw new InternalCompilerError("Don't know how to handle " + n, n.position());
			}	
		}
		return this;
	}

	@Override
	public Node leave(Node parent, Node old, Node n, NodeVisitor v) {
		// Translate before popping, because translateLoop reads the loop's Context from the top of
		// the stack; the translated block is then guarded as a whole in the enclosing loop.
		Stmt loop = null;
		if (n instanceof While) {
			n = loop = translateLoop((While) n);
			contexts.pop();
		}
		if (n instanceof For) {
			n = loop = translateLoop((For) n);
			contexts.pop();
		}
		if (n instanceof Branch) {
			if (((Branch) n).kind() == Branch.BREAK) {
				// The assignment itself is returned unguarded; the statements that enclose or
				// follow it are guarded when they are left.
				this.contexts.peek().postBreak = true;
				return createAssign(this.contexts.peek().breakVar, createBool(true));
			} else if (((Branch) n).kind() == Branch.CONTINUE) {
				this.contexts.peek().postSkip = true;
				return createAssign(this.contexts.peek().skipVar, createBool(true));
			} else {
				throw new InternalCompilerError("Don't know how to handle " + n, n.position());
			}
		}
		// Other blocks are not wrapped, since each statement inside them already is.
		if (n instanceof Stmt && (!(n instanceof Block) || n == loop)) {
			// Statements outside any loop are returned unchanged.
			if (contexts.size() > 0) {
				Position p = n.position();
				Context c = this.contexts.peek();
				Expr ifCond = null;
				// With both kinds of branch the guard is !breakFlag && !skipFlag; e.g. in while
				// (c) { if (d) continue; f(); } the call f() becomes if (!skipFlag) f();.
				if (c.postBreak) {
					ifCond = createNot(c.breakVar, p);
				}
				if (c.postSkip) {
					if (c.postBreak) {
						ifCond = createAnd(ifCond, createNot(c.skipVar, p), p);
					} else {
						ifCond = createNot(c.skipVar, p);
					}
				}
				if (ifCond != null) {
					return nf.If(p, ifCond, (Stmt) n);
				}	
			}
		}
		if (n instanceof ProcedureDecl) {
			// Runs once per method, after all its loops are translated, so each translated loop
			// block is spliced into the statement list around it.
			return n.visit(new BlockConsolidator());
		} 
		return n;
	}
	
	public NodeVisitor begin() {
		String sourceName = ((SourceFile) this.job.ast()).source().name();
		System.out.println("<<<<< BEGIN Loop Normalizer on: " + sourceName + ">>>>>");
		UniqueID.reset();
		return this;
	}
	
	public void finish(Node ast) {
		String sourceName = ((SourceFile) this.job.ast()).source().name();
		System.out.println("<<<<< FINISH Loop Normalizer on: " + sourceName + " >>>>>\n");
		// In debug mode the transformed AST is pretty-printed to the source name plus ".ln"; a
		// write failure becomes an InternalCompilerError.
		if(debug) {
			FileOutputStream fop;
			try {
				fop = new FileOutputStream(new File(sourceName + ".ln"));
				ast.prettyPrint(ast.lang(), fop);
				fop.close();
			} catch (IOException e) {
				throw new InternalCompilerError(e);
			}
		}
	}

	/**
	 * 
	 * @param prefix prefix of the id to be generated
	 * @return unique variable with the given prefix
	 */
	protected String id(String prefix) {
		return UniqueID.newID(prefix);
	}

	protected Block createBlock(List<Stmt> s) {
		return nf.Block(Position.compilerGenerated(), s);
	}

	protected LocalDecl createBranchVar(Position pos, String prefix) {
		// The flag gets its own boolean LocalInstance, named by id() with the given prefix, and
		// starts false; references made by createLocal share this instance.
		LocalInstance li = ts.localInstance(pos, Flags.NONE, ts.Boolean(), id(prefix));
		LocalDecl var =  nf.LocalDecl(pos, Flags.NONE, nf.CanonicalTypeNode(pos, ts.Boolean()), 
			nf.Id(pos, li.name()), createBool(false));
		var = var.localInstance(li);
		return var;	
	}
	
	protected Eval createAssign(LocalDecl var, Expr right) {
		Position pos = var.position();
		// The assignment refers to the declaration's own instance, which keeps every write to a
		// flag linked to its declaration.
		Local left = createLocal(var.localInstance(), pos);
		Eval a = nf.Eval(pos, nf.Assign(pos, left, Assign.ASSIGN, right));
		return a;
	}

	/**
	 * Copies the for-loop updates into one block that runs only when ifCond holds; it is used to
	 * skip the updates after a break.
	 */
	protected If createIterIf(Expr ifCond, List<ForUpdate> iters) {
		List<Stmt> stmts = new ArrayList<Stmt>(iters.size());
		for (Stmt s : iters) {
			stmts.add(s);
		}
		return nf.If(ifCond.position(), ifCond, createBlock(stmts));
	}
	
	protected Local createLocal(LocalInstance li, Position pos) {
		Local l = nf.Local(pos, nf.Id(pos, li.name()));
		l = l.localInstance(li);
		// The type is set explicitly so the new Local carries the same type information as a
		// type-checked node.
		l = (Local) l.type(li.type());
		return l;
	}
	

	protected Unary createNot(LocalDecl d, Position p) {
		return (Unary) nf.Unary(p, createLocal(d.localInstance(), p), Unary.NOT).type(this.ts.Boolean());
	}
	
	protected Binary createAnd(Expr l, Expr r, Position p) { 
		return (Binary) nf.Binary(p, l, Binary.COND_AND, r).type(this.ts.Boolean());
	}

	protected void addInits(List<Stmt> stmts, For source) {
		for (Stmt s : source.inits()) {
			if (s instanceof LocalDecl) {
				LocalDecl d = (LocalDecl) s;
				// The first declaration of a local instance in a method is kept; any later one
				// with the same instance becomes an assignment of its initialiser, so the method
				// declares it only once.
				if (!initVars.contains(d.localInstance())) {
					initVars.add(d.localInstance());
					stmts.add(s);
				} else {
					stmts.add(createAssign(d, d.init()));
				}
			} else {
				stmts.add(s);
			}
		}
	}

	protected BooleanLit createBool(boolean val) {
		return (BooleanLit) nf.BooleanLit(Position.compilerGenerated(), val).type(this.ts.Boolean());
	}

	protected Stmt translateLoop(Loop f) {
		Position p = f.position();
		Expr cond = f.cond();
		// A loop with no condition, as in for (;;), runs under the literal true.
		if (cond == null) {
			cond = createBool(true);
		}
		LocalDecl breakVar = this.contexts.peek().breakVar;
		if (breakVar != null) {
			// e.g. while (i < n) containing a break becomes while (i < n && !breakFlag), so the
			// loop ends at the next test after the break.
			cond = createAnd(cond, createNot(breakVar, p), p);
		}

		List<Stmt> stmts = new ArrayList<Stmt>();
		LocalDecl skipVar = this.contexts.peek().skipVar;
		if (skipVar != null) {
			// The skip flag is cleared at the start of each pass, so a continue guards only the
			// rest of the pass in which it ran.
			stmts.add(createAssign(skipVar, createBool(false)));
		}
		if (f.body() instanceof Block) {
			stmts.addAll(((Block) f.body()).statements());
		} else {
			stmts.add(f.body());
		}
		if (f instanceof For) {
			// Updates run at the end of the new body; after a break they are guarded, so e.g. i++
			// is not applied on the way out.
			if (breakVar != null && !((For) f).iters().isEmpty()) {
				stmts.add(createIterIf(createNot(breakVar, p), ((For) f).iters()));
			} else {
				stmts.addAll(((For) f).iters());
			}
		}
		// The outer block holds the for initialisers first, then the flag declarations, then the
		// while loop, so the flags are declared once, outside the loop.
		While w = nf.While(p, cond, createBlock(stmts));
		stmts = new ArrayList<Stmt>();
		if (f instanceof For) {
			addInits(stmts, (For)f);
		}
		if (breakVar != null) {
			stmts.add(breakVar);
		}
		if (skipVar != null) {
			stmts.add(skipVar);
		}	
		stmts.add(w);
		return createBlock(stmts);
	}
	
	public class BlockConsolidator extends NodeVisitor {

		
		/**
		 * Replaces each block with one in which directly nested blocks are spliced in; because
		 * children are left first, a chain of nested blocks ends up fully flattened.
		 */
		public Node leave(Node parent, Node old, Node n, NodeVisitor v) {
			Node r = n;
			if (n instanceof Block) {
				Block b = (Block) n;
				List<Stmt> stmts = new ArrayList<Stmt>();
				for (Stmt s : b.statements()) {
					if (s instanceof Block) {
						stmts.addAll(((Block) s).statements());
					} else {
						stmts.add(s);
					}
				}
				r = createBlock(stmts);
			}
			return r;
		}
		
	}

}
