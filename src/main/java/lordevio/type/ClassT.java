package lordevio.type;

import java.util.List;

import lordevio.bool.VarExpr;

/**
 * A user class: its name and its fields in order.
 */
public class ClassT implements Type {
	protected String name;
	protected List<VarExpr> fields;

	protected ClassT(String name, List<VarExpr> fields) {
		this.name = name;
		this.fields = fields;
	}

	public String name() {
		return name;
	}

	public List<VarExpr> fields() {
		return fields;
	}

	@Override
	public String toString() {
		return name;
	}
}
