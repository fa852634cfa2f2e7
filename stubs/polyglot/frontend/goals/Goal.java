/*
 * Stand-in for Polyglot's polyglot.frontend.goals.Goal (Polyglot is not served by any registry): what a pass achieves
 */
package polyglot.frontend.goals;

import polyglot.frontend.ExtensionInfo;
import polyglot.frontend.Pass;

public interface Goal {
	/**
	 * The name by which -disable and -print name the goal's pass.
	 */
	String name();

	Pass createPass(ExtensionInfo extInfo);
}
