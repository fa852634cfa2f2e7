/*
 * Computes the class type from the name and fields in the constructor, so the type exists as soon
 * as the node is built and is fixed by those two values.
 */
package lordevio.bool;

import java.util.List;

import lordevio.Expr;
import lordevio.Visitor;
import lordevio.type.TypesFactory;

/**
 * A class of named fields; declaring it registers its type.
 */
public class ClassDecl extends Expr {
	protected String name;
	protected List<VarExpr> fields;

	public ClassDecl(final String name, final List<VarExpr> fields) {
		this.name = name;
		this.fields = fields;
		this.type = TypesFactory.classT(name, fields);
	}

	public String name() { return name; }
	public List<VarExpr> fields() { return fields; }

	@Override
	public <T> T accept(final Visitor<T> v) { return v.visit(this); }
}
