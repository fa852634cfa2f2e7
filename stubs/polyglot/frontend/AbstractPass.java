/*
 * Stand-in for Polyglot's polyglot.frontend.AbstractPass (Polyglot is not served by any registry).
 */
package polyglot.frontend;

import polyglot.frontend.goals.Goal;

public abstract class AbstractPass implements Pass {
	public AbstractPass(Goal goal) {
	}
}
