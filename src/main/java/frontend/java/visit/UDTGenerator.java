/*
 * Registers a class type with TypesFactory for each class declaration, listing that class's own
 * fields with their types converted by PolyglotToMLParser. enter appends each class name to
 * prefix. leave runs ClassFieldsExtractor over the class, drops its name and names the type by the
 * enclosing names joined with dots, e.g. Inner inside Outer becomes Outer.Inner. Since leave runs
 * bottom-up, nested classes are registered before the classes around them.
 */
package frontend.java.visit;

import frontend.java.util.PolyglotToMLParser;

import java.util.ArrayList;
import java.util.List;

import polyglot.ast.ClassDecl;
import polyglot.ast.FieldDecl;
import polyglot.ast.Node;
import polyglot.ast.SourceFile;
import polyglot.ast.TypeNode;
import polyglot.frontend.Job;
import polyglot.types.TypeSystem;
import polyglot.visit.NodeVisitor;

import lordevio.bool.VarExpr;
import lordevio.type.Type;
import lordevio.type.TypesFactory;

/**
 * Visitor for extracting a user-defined type from Polyglot.
 *
 */
public class UDTGenerator extends NodeVisitor {	
	protected boolean debug = false;
	protected Job job;
	/**
	 * Fields of the class being finished; made anew in leave and filled by ClassFieldsExtractor.
	 */
	protected List<VarExpr> fields;
	/**
	 * Names of the classes currently open, outermost first.
	 */
	protected List<String> prefix;

	/**
	 * c'tor for UDTGenerator.
	 */
	public UDTGenerator(Job job) {
		this.job = job;
		prefix = new ArrayList<String>();
	}

	@Override
	public String toString() {
		return "UDTGenerator";
	}
	
	@Override
	public NodeVisitor begin() {
		String sourceName = ((SourceFile) this.job.ast()).source().name();
		System.out.println("<<<<< BEGIN UDT Generator on: " + sourceName + ">>>>>");
		return this;
	}
	
	@Override
	public void finish(Node ast) {
		String sourceName = ((SourceFile) this.job.ast()).source().name();
		System.out.println("<<<<< FINISH UDT Generator on: " + sourceName + " >>>>>\n");
	}

	@Override
	public NodeVisitor enter(Node parent, Node n) {
		if(n instanceof ClassDecl) {
			this.prefix.add(((ClassDecl) n).name());
		}
		return this;
	}

	@Override
	public Node leave(Node parent, Node old, Node n, NodeVisitor v) {
		if (n instanceof ClassDecl) {
			String cls_name = ((ClassDecl) n).name();
			this.fields = new ArrayList<VarExpr>();
			n = n.visit(new ClassFieldsExtractor(cls_name));
			// Drops the current class name, leaving only its enclosing classes for the qualified
			// name.
			this.prefix = this.prefix.subList(0, this.prefix.size()-1);
			TypesFactory.classT(this.prefix.isEmpty() ?
					cls_name : String.join(".", this.prefix) + "." + cls_name, this.fields);
		}
		return n;
	}

	/**
	 * A visitor to extract the names and types of the fields from a Java ClassDecl
	 */
	private class ClassFieldsExtractor extends NodeVisitor {
		private String cls_name;
		/**
		 * Class nesting depth: the visited class itself brings it to 1, so only fields at depth 1
		 * belong to it, and fields of nested classes are skipped.
		 */
		private int depth;

		public ClassFieldsExtractor(String n) {
			this.cls_name = n;
			this.depth = 0;
		}

		public NodeVisitor enter(Node parent, Node n) {
			if(n instanceof ClassDecl) {
				this.depth = this.depth + 1;
			}
			return this;
		}

		public Node leave(Node parent, Node old, Node n, NodeVisitor v) {
			if(n instanceof ClassDecl) {
				this.depth = this.depth - 1;
			}
			else if(n instanceof FieldDecl && this.depth == 1) {
				String f_name = ((FieldDecl) n).name();
				TypeNode java_type = ((FieldDecl) n).type();
				TypeSystem ts = ((FieldDecl) n).fieldInstance().typeSystem();
				// The Java field type is converted through the field's own type system and added
				// with the field's name.
				Type ml_type = PolyglotToMLParser.toMLType(java_type.type(), ts);
				UDTGenerator.this.fields.add(new VarExpr(f_name, ml_type));
				if(UDTGenerator.this.debug) {
					System.out.println(this.cls_name + ": " + ml_type + " " + f_name);
				}
		  	}
			return n;
		}
	}
}
