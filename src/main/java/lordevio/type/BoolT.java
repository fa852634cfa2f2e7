/*
 * Boolean type of the predicate language; its string form is "bool".
 */
package lordevio.type;

public class BoolT implements Type {

	/**
	 * Protected, so only this package and subclasses can create instances.
	 */
	protected BoolT() {
	}

	@Override
	public String toString() {
		return "bool";
	}
	
}
