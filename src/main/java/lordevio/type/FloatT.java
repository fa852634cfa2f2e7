/*
 * Floating-point type of the predicate language; its string form is "float".
 */
package lordevio.type;

public class FloatT implements Type {
	
	/**
	 * Protected, so only this package and subclasses can create instances.
	 */
	protected FloatT() {
	}

	@Override
	public String toString() {
		return "float";
	}
	
}
