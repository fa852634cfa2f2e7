/*
 * The root of a whole program. Printer writes the classes, then the functions, then the body.
 * Stitcher and ListCompExprLifter build new Programs instead of changing one, and the lists are
 * kept as given.
 */
package lordevio.bool;

import java.util.List;

import lordevio.Expr;
import lordevio.Visitor;

/**
 * Function and class declarations, and a body that may be null.
 */
public class Program extends Expr {
	protected List<FuncDecl> functions;
	protected List<ClassDecl> classes;
	protected Expr body;

	public Program(final List<FuncDecl> functions, final List<ClassDecl> classes, final Expr body) {
		this.functions = functions;
		this.classes = classes;
		this.body = body;
	}

	public List<FuncDecl> functions() { return functions; }
	public List<ClassDecl> classes() { return classes; }
	public Expr body() { return body; }

	@Override
	public <T> T accept(final Visitor<T> v) { return v.visit(this); }
}
