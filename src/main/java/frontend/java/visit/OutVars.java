/*
 * Computes, for each block, the variables it writes that are live at its end, and stores them as
 * the block's output variables. Entering a block pushes a LexicalScope whose candidate set is the
 * live-variable set of the block's last statement. Assignments and supported library calls then
 * record writes into the innermost scope, kept only if that set holds them. Leaving a block stores
 * its outputs, pops the scope and passes them to the enclosing scope, where they are filtered
 * again. It reads live-variable sets already attached to the statements' extensions.
 */
package frontend.java.visit;

import frontend.java.ext.BlockExt;
import frontend.java.ext.StmtExt;
import frontend.java.util.JavaLibModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import polyglot.ast.ArrayAccess;
import polyglot.ast.Assign;
import polyglot.ast.Block;
import polyglot.ast.Call;
import polyglot.ast.Expr;
import polyglot.ast.Field;
import polyglot.ast.Local;
import polyglot.ast.Node;
import polyglot.ast.Receiver;
import polyglot.frontend.Job;
import polyglot.types.VarInstance;
import polyglot.util.InternalCompilerError;
import polyglot.visit.NodeVisitor;

/**
 * Visitor for determining the output variables of each block
 */
public class OutVars extends NodeVisitor {
	private Job job;
	private Stack<LexicalScope> scopes;
	
	class LexicalScope {
		/**
		 * Variables written in this block that are also in input_vars.
		 */
		Set<VarInstance> output_vars;
		/**
		 * Variables live after the block's last statement; only these can become outputs.
		 */
		Set<VarInstance> input_vars;
		
		LexicalScope(Set<VarInstance> vars) {
			this.input_vars = vars;
			this.output_vars = new HashSet<VarInstance>();
		}
		
		public void outputVar(VarInstance v) {
			// A write to a variable not live at the block's end is dropped.
			if(this.input_vars.contains(v)) {this.output_vars.add(v);}
		}
	}
	
	public OutVars(Job job) {
		this.job = job;
		scopes = new Stack<LexicalScope>();
	}

	@Override
	public String toString() {
		return "OutVars";
	}
	
	@Override
	public NodeVisitor begin() {
		System.out.println("<<<<< BEGIN OUTPUT VARIABLE EXTRACTOR >>>>>>");
		return this;
	}
	
	@Override
	public NodeVisitor enter(Node n) {
		if(n instanceof Block) {
			// The block's last statement gives the live set; an empty block writes nothing.
			scopes.push(new LexicalScope(((Block) n).statements().isEmpty() ? new HashSet<VarInstance>()
					: StmtExt.ext(((Block) n).statements().get(((Block) n).statements().size()-1)).liveVars()));
		}
		if(n instanceof Assign) {
			Expr left = ((Assign) n).left();
			// For x = e the local x is the written variable.
			if(left instanceof Local) {
				this.scopes.peek().outputVar(((Local)left).varInstance());
			}
			else if(left instanceof ArrayAccess) {
				// For a[i] = e the whole array a counts as written; an array expression that is
				// not a local, such as in a[i][j] = e, throws.
				Expr arr = ((ArrayAccess)left).array();
				if(arr instanceof Local) {
					this.scopes.peek().outputVar(((Local)arr).varInstance());
				}
				else throw new RuntimeException("NYI: Output var extraction where lhs = "
							+ left.toString());
			}
			else if (left instanceof Field) {
				Receiver container = ((Field)left).target();
				// For p.f = e the written variable is the local p that holds the field.
				if(container instanceof Local) {
					this.scopes.peek().outputVar(((Local)container).varInstance());
				}
				// A field of this, written with or without "this.", is itself the variable written.
				else if(container.toString().matches("(this)?")) {
					this.scopes.peek().outputVar(((Field)left).fieldInstance());
				}
				else throw new RuntimeException("NYI: Output var extraction where lhs = "
										+ left.toString());
			}
			else throw new RuntimeException("NYI: Output var extraction where lhs = "
					+ left.toString());
		}
		else if(n instanceof Call) {
			// Library calls are modelled by JavaLibModel, which lists the variables a call writes;
			// any method it does not support stops compilation.
			if(JavaLibModel.isSupportedMethod((Call)n)) {
				List<VarInstance> writes = JavaLibModel.getWrites((Call)n);
				for(VarInstance var : writes) {
					this.scopes.peek().outputVar(var);
				}
			}
			else throw new InternalCompilerError("NYI: method '" + ((Call)n).name()
					+ "' of class: " + ((Call)n).target().type());				
		}
		return this;
	}
	
	@Override
	public Node leave(Node old, Node n, NodeVisitor v) {
		if(n instanceof Block) {
			// The finished output set is stored on the block before its scope is popped.
			Set<VarInstance> vars = this.scopes.peek().output_vars;
			BlockExt.ext(n).analysis().setOutputVars(vars);
			this.scopes.pop();
			// An inner block's outputs are outputs of the enclosing block where they are live at
			// its end.
			if(!this.scopes.isEmpty()) {
				for(VarInstance var : vars) {
					this.scopes.peek().outputVar(var);
				}
			}
		}
		return n;
	}
	
	@Override
	public void finish() {
		System.out.println("<<<<< FINISH OUTPUT VARIABLE EXTRACTOR >>>>>>\n");
	}
}
