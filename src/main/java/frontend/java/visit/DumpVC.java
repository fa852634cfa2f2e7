/*
 * Writes the output of the last pass for each file. On leaving each block that has a fragment
 * number and a VC, it prints the VC in concrete syntax and writes it, together with the analysis
 * JSON, next to the source. Other nodes come back unchanged. A write failure becomes an
 * InternalCompilerError, which propagates out of the pass.
 */
package frontend.java.visit;

import frontend.java.ext.BlockExt;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import polyglot.ast.Block;
import polyglot.ast.Node;
import polyglot.ast.SourceFile;
import polyglot.frontend.Job;
import polyglot.util.InternalCompilerError;
import polyglot.visit.NodeVisitor;

/**
 * Writes each fragment's VC and analysis: for fragment k of dir/Name.java, dir/Name<k>.prl and
 * dir/Name<k>.json.
 */
public class DumpVC extends NodeVisitor {
  protected Job job;

  /**
   * c'tor for DumpVC.
   */
  public DumpVC(Job job) {
    this.job = job;
  }

  @Override
  public String toString() {
    return "DumpVC";
  }

  @Override
  public NodeVisitor begin() {
    String sourceName = ((SourceFile) job.ast()).source().name();
    System.out.println("<<<<< BEGIN VC Dump on: " + sourceName + ">>>>>");
    return this;
  }

  @Override
  public void finish(Node ast) {
    String sourceName = ((SourceFile) job.ast()).source().name();
    System.out.println("<<<<< FINISH VC Dump on: " + sourceName + " >>>>>\n");
  }

  @Override
  public Node leave(Node parent, Node old, Node n, NodeVisitor v) {
    if(n instanceof Block && BlockExt.ext(n).fragNum() != BlockExt.NON_FRAGMENT && BlockExt.ext(n).vc() != null) {
      // The base is the path without the file name's extension, as casper.Main and qbs.Main
      // compute it.
      String base = ((SourceFile) job.ast()).source().name().replaceFirst("\\.[^./]*$", "")
          + BlockExt.ext(n).fragNum();
      try {
        // Files.writeString with default options creates the file or truncates an existing one, so
        // a rerun overwrites earlier output.
        Files.writeString(Paths.get(base + ".prl"), lordevio.Util.print(BlockExt.ext(n).vc()));
        Files.writeString(Paths.get(base + ".json"), BlockExt.ext(n).analysis().getJson().toString());
      } catch (IOException e) {
        throw new InternalCompilerError(e);
      }
    }
    return n;
  }
}
