/*
 * Numbers the bodies of methods that contain a loop and stores each number on the body block's
 * extension, where DumpVC reads it. begin resets the counter for each file, and enter tests each
 * procedure by scanning its whole subtree for any Loop node.
 */
package frontend.java.visit;

import frontend.java.ext.BlockExt;

import polyglot.ast.Loop;
import polyglot.ast.Node;
import polyglot.ast.ProcedureDecl;
import polyglot.ast.SourceFile;
import polyglot.frontend.Job;
import polyglot.visit.NodeVisitor;

/**
 * Marks the fragments to verify: the body of each method that holds a loop, numbered from 0 in
 * source order.
 */
public class CodeLabeler extends NodeVisitor {
  protected Job job;
  protected int fragments;

  /**
   * c'tor for CodeLabeler.
   */
  public CodeLabeler(Job job) {
    this.job = job;
  }

  @Override
  public String toString() {
    return "CodeLabeler";
  }

  @Override
  public NodeVisitor begin() {
    String sourceName = ((SourceFile) job.ast()).source().name();
    System.out.println("<<<<< BEGIN Code Labeler on: " + sourceName + ">>>>>");
    // Resets the count for each file, so every source starts at fragment 0 and its output names
    // start at Name0.
    fragments = 0;
    return this;
  }

  @Override
  public void finish(Node ast) {
    String sourceName = ((SourceFile) job.ast()).source().name();
    System.out.println("<<<<< FINISH Code Labeler on: " + sourceName + " >>>>>\n");
  }

  @Override
  public NodeVisitor enter(Node parent, Node n) {
    // Because hasLoop scans the whole subtree, a loop inside a nested class also marks the
    // enclosing method, and that inner method is numbered as well.
    if(n instanceof ProcedureDecl && hasLoop(n)) {
      BlockExt.ext(((ProcedureDecl) n).body()).fragNum(fragments++);
    }
    return this;
  }

  protected boolean hasLoop(Node n) {
    // A one-element array lets the anonymous visitor set a flag that this method then reads; with
    // |=, the flag stays true once any loop is seen.
    boolean[] found = { false };
    n.visit(new NodeVisitor() {
      @Override
      public NodeVisitor enter(Node m) {
        found[0] |= m instanceof Loop;
        return this;
      }
    });
    return found[0];
  }
}
