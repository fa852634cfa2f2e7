/*
 * Integer type of the predicate language; its string form is "int".
 */
package lordevio.type;

public class IntT implements Type {

	/**
	 * Protected, so only this package and subclasses can create instances.
	 */
	protected IntT() {
	}

	@Override
	public String toString() {
		return "int";
	}
	
}
