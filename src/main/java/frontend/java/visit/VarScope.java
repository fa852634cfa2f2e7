/*
 * Tracks lexical scopes with a stack while visiting the AST. Class, procedure and block nodes push
 * a new scope on entry and pop it on leave. Field, local and formal declarations add their
 * variable to the innermost scope. Every statement records, on entry, the union of all variables
 * visible at that point, and every block records the same union into its analysis just before its
 * scope is popped.
 */
package frontend.java.visit;

import frontend.java.ext.BlockExt;
import frontend.java.ext.StmtExt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import polyglot.ast.Block;
import polyglot.ast.ClassDecl;
import polyglot.ast.FieldDecl;
import polyglot.ast.Formal;
import polyglot.ast.LocalDecl;
import polyglot.ast.Node;
import polyglot.ast.ProcedureDecl;
import polyglot.ast.Stmt;
import polyglot.frontend.Job;
import polyglot.types.VarInstance;
import polyglot.visit.NodeVisitor;

/**
 * Variable scope analysis of each statement
 */
public class VarScope extends NodeVisitor {
  //======================== Additional members =====================================
  private Job job;
  
  /**
   * Context information
   */
  class LexicalScope {
    List<VarInstance> vars;
    
    public LexicalScope() {
      this.vars = new ArrayList<VarInstance>();
    }
  }
  
  /**
   * The top of the stack is the innermost scope. Iterating a `Stack` runs from bottom to top.
   */
  private Stack<LexicalScope> scopes;
  
  public VarScope(Job job) {
    this.job = job;
    this.scopes = new Stack<LexicalScope>();
  }
  
  //======================== MAIN Methods =====================================
  public String toString() {
    return "VarScope";
  }
  
  public NodeVisitor begin() {
    System.out.println("<<<<< BEGIN VARIABLE SCOPE ANALYZER >>>>>>");
    return this;
  }
  
  @Override
  public void finish() {
    System.out.println("<<<<< FINISH VARIABLE SCOPE ANALYZER >>>>>>\n");
  }
  
  public NodeVisitor enter(Node n) {    
    if(n instanceof ClassDecl || n instanceof ProcedureDecl ||
      n instanceof Block) {
      scopes.push(new LexicalScope());
    }
    else if(n instanceof FieldDecl) {
      // `peek` needs an enclosing scope. Declarations met before any class, procedure or block
      // throw `EmptyStackException`.
      scopes.peek().vars.add(((FieldDecl)n).fieldInstance());
    }
    else if(n instanceof LocalDecl) {
      // The variable is added before the statement check below runs, so a `LocalDecl`'s own
      // variable is part of its visible set.
      scopes.peek().vars.add(((LocalDecl)n).localInstance());
    }
    else if(n instanceof Formal) {
      scopes.peek().vars.add(((Formal)n).localInstance());
    }
    
    if(n instanceof Stmt) {
      // Taken on entry, before any children are visited, so variables declared later in the same
      // block are not included.
      StmtExt.ext(n).liveVars(vars());
    }
    
    return this;
  }
  
  @Override
  public Node leave(Node old, Node n, NodeVisitor v) {
    if(n instanceof Block) {
      // The block's scope is still on the stack here. The set therefore covers the block's own
      // declarations and those of enclosing scopes, but not those of nested blocks, which have
      // already been popped.
      BlockExt.ext(n).analysis().setVars(vars());
    }
    if(n instanceof ClassDecl || n instanceof ProcedureDecl ||
      n instanceof Block) {
      scopes.pop();
    }
    
    return n;
  }
  
  //======================== Helper Methods ==================================
  protected Set<VarInstance> vars() {
    // A new set is built on each call, so every statement and block gets its own set, and any name
    // repeated across scopes is stored once.
    Set<VarInstance> r = new HashSet<VarInstance>();
    for(LexicalScope scope : scopes) {
      r.addAll(scope.vars);
    }
    return r;
  }
}
