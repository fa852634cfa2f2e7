/*
 * Stand-in for Polyglot's polyglot.ext.jl7.JL7ExtensionInfo (Polyglot is not served by any registry).
 */
package polyglot.ext.jl7;

import polyglot.frontend.ExtensionInfo;

public abstract class JL7ExtensionInfo extends ExtensionInfo {
	@Override
	public String defaultFileExtension() {
		return "jl7";
	}
}
