/*
 * A CallExpr named "slice" whose arguments 0, 1 and 2 are the list, start and end read back by the
 * accessors; accept dispatches to the visitor's SliceExpr overload.
 */
package lordevio.list;

import java.util.Arrays;

import lordevio.Expr;
import lordevio.Visitor;
import lordevio.bool.CallExpr;

public class SliceExpr extends CallExpr {
	public SliceExpr(final Expr list, final Expr start, final Expr end) {
		super("slice", Arrays.asList(list, start, end));
		
	}
	
	public Expr list() { return args.get(0); }
	public Expr start() { return args.get(1); }
	public Expr end() { return args.get(2); }
	
	@Override
	
	public <T> T accept(final Visitor<T> v) { return v.visit(this); }
}
