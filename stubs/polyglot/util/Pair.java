/*
 * Stand-in for Polyglot's polyglot.util.Pair (Polyglot is not served by any registry): a pair of
 * two values, with the members that this project calls.
 */
package polyglot.util;

public class Pair<A, B> {
	protected A part1;
	protected B part2;

	public Pair(A part1, B part2) {
		this.part1 = part1;
		this.part2 = part2;
	}

	public A part1() {
		return part1;
	}

	public B part2() {
		return part2;
	}
}
