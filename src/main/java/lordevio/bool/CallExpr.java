package lordevio.bool;

import java.util.ArrayList;
import java.util.List;

import lordevio.Expr;
import lordevio.Visitor;
import lordevio.type.Type;

/**
 * A call of a function, or of a class name to build that class's value.
 */
public class CallExpr extends Expr {
	protected String name;
	protected List<Expr> args;

	public CallExpr(final String name, final List<? extends Expr> args) {
		this.name = name;
		this.args = new ArrayList<Expr>(args);
	}

	public String name() { return name; }
	public List<Expr> args() { return args; }

	@Override
	public <T> T accept(final Visitor<T> v) { return v.visit(this); }

	public static scala.Option<scala.Tuple4<String, Type, Type, List<Expr>>> unapply(CallExpr e) {
		return scala.Option.apply(new scala.Tuple4<>(e.name, e.type, e.type, e.args));
	}
}
