/*
 * For each block marked as a synthesis fragment, collects the operators its code uses and stores
 * them in the block's analysis extension. leave on such a block runs OpSetExtractor over the whole
 * block, which fills a fresh JavaCodeAnalysis. Each binary operator maps to a BinaryExpr.Op,
 * increments and decrements count as PLUS or MINUS, and unary negation and logical not only set
 * flags. The results are then copied onto the block's extension, and an operator outside these
 * lists throws InternalCompilerError.
 */
package frontend.java.visit;

import frontend.java.ext.BlockExt;
import frontend.java.util.JavaCodeAnalysis;

import polyglot.ast.Binary;
import polyglot.ast.Block;
import polyglot.ast.Node;
import polyglot.ast.SourceFile;
import polyglot.ast.Unary;
import polyglot.frontend.Job;
import polyglot.util.InternalCompilerError;
import polyglot.visit.NodeVisitor;

import lordevio.bool.BinaryExpr;

public class OpSetGenerator extends NodeVisitor {
	/**
	 * When set, the collected analysis of each fragment is printed.
	 */
	protected boolean debug = false;
  protected Job job;

  /**
   * c'tor for OpSetGenerator.
   */
  public OpSetGenerator(Job job) {
		this.job = job;
  }

  @Override
  public String toString() {
    return "OpSetGenerator";
  }

  @Override
  public NodeVisitor begin() {
    String sourceName = ((SourceFile) job.ast()).source().name();
    System.out.println("<<<<< BEGIN Operator Set Extraction on: " + sourceName + ">>>>>");
    return this;
  }

  @Override
  public void finish(Node ast) {
    String sourceName = ((SourceFile) job.ast()).source().name();
    System.out.println("<<<<< FINISH Operator Set Extraction on: " + sourceName + " >>>>>\n");
  }

  @Override
  public Node leave(Node parent, Node old, Node n, NodeVisitor v) {

    /* Check to see if it is a block labeled for synthesis */
    if(n instanceof Block) {
      // Blocks not labelled for synthesis have the fragment number NON_FRAGMENT; only the others
      // are analysed.
      if(BlockExt.ext(n).fragNum() != BlockExt.NON_FRAGMENT) {
        // Create JavaCodeAnalysis for storing operator information from n
        JavaCodeAnalysis analysis = new JavaCodeAnalysis();

        // Extract relevant operators from n
        n.visit(new OpSetExtractor(analysis));
        BlockExt.ext(n).analysis().setBinaryOps(analysis.getBinaryOps());
        BlockExt.ext(n).analysis().hasNotExpr(analysis.hasNotExpr());
        BlockExt.ext(n).analysis().hasNegExpr(analysis.hasNegExpr());

        if(debug) {
          System.out.println(analysis);
        }
      }
    }

    return n;
  }

 /**
 * Extracts operators for use in synthesis.
 */
 private class OpSetExtractor extends NodeVisitor {
   JavaCodeAnalysis analysis;

   public OpSetExtractor(JavaCodeAnalysis a) {
     analysis = a;
   }

   @Override
    public NodeVisitor enter(Node parent, Node n) {
      // binary
      if(n instanceof Binary) {
        // Each supported Java operator is matched by identity to one BinaryExpr operator; e.g. a %
        // b records MOD, while a bitwise operator such as & throws.
        Binary.Operator op = ((Binary) n).operator();
      	BinaryExpr.Op ml_op;
      	if(op == Binary.ADD) {
      	  ml_op = BinaryExpr.Op.PLUS;
      	} else if (op == Binary.SUB) {
      	  ml_op = BinaryExpr.Op.MINUS;
      	} else if (op == Binary.MUL) {
      	  ml_op = BinaryExpr.Op.MULT;
      	} else if(op == Binary.DIV) {
      	  ml_op = BinaryExpr.Op.DIV;
      	} else if (op == Binary.COND_OR) {
      	  ml_op = BinaryExpr.Op.OR;
      	} else if (op == Binary.COND_AND) {
      	  ml_op = BinaryExpr.Op.AND;
      	} else if ( op == Binary.EQ) {
      	  ml_op = BinaryExpr.Op.EQ;
      	} else if ( op == Binary.GT) {
      		ml_op = BinaryExpr.Op.GT;
      	} else if ( op == Binary.GE) {
      	  ml_op = BinaryExpr.Op.GE;
      	} else if ( op == Binary.LT) {
      	  ml_op = BinaryExpr.Op.LT;
      	}else if ( op == Binary.LE) {
      	  ml_op = BinaryExpr.Op.LE;
      	}else if ( op == Binary.NE) {
      		ml_op = BinaryExpr.Op.NEQ;
      	}else if (op == Binary.MOD) {
      	  ml_op = BinaryExpr.Op.MOD;
      	} else {
            throw new InternalCompilerError("NYI: " + op + " in: " + n);
         }
      	// The operator is added to the analysis's binary-operator collection, whatever expression
      	// it came from.
      	this.analysis.getBinaryOps().add(ml_op);
      } else if (n instanceof Unary) {
    	  Unary.Operator op = ((Unary) n).operator();
          // Negation and logical not are not binary operators, so they only set the flags on the
          // analysis.
          if(op == Unary.NEG) {
        	this.analysis.hasNegExpr(true);
    	  } else if (op == Unary.NOT) {
    	     this.analysis.hasNotExpr(true);
           } else if (op == Unary.PRE_INC) {
              // i++ and ++i both need addition, so they record PLUS; the decrements below record
              // MINUS.
              this.analysis.getBinaryOps().add(BinaryExpr.Op.PLUS);
           } else if (op == Unary.POST_INC) {
              this.analysis.getBinaryOps().add(BinaryExpr.Op.PLUS);
           } else if (op == Unary.PRE_DEC) {
              this.analysis.getBinaryOps().add(BinaryExpr.Op.MINUS);
           } else if (op == Unary.POST_DEC) {
              this.analysis.getBinaryOps().add(BinaryExpr.Op.MINUS);
           } else {
        	  throw new InternalCompilerError("NYI: " + op + " in: " + n);
           }
      }
       // Returning this lets the visit continue into operands, so a + b * c records both PLUS and
       // MULT.
       return this;
    }
  }
}
