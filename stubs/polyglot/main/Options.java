/*
 * Stand-in for Polyglot's polyglot.main.Options (Polyglot is not served by any registry): the command line options of the compiler
 */
package polyglot.main;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import polyglot.frontend.ExtensionInfo;

public class Options {
	public String outputDirectory = ".";
	public boolean outputStdout = false;
	public boolean noOutput = false;
	public String classpath = null;
	public Set<String> disabledPasses = new HashSet<String>();
	public Set<String> printAfter = new HashSet<String>();
	public List<String> sources = new ArrayList<String>();

	public Options(ExtensionInfo extInfo) {
	}

	/**
	 * Reads -d DIR, -stdout, -nooutput, -classpath CP, -disable PASS and -print PASS, the
	 * extension's own options through parseCommand, and the source files.
	 */
	public void parseCommandLine(String[] args) {
		for (int i = 0; i < args.length;) {
			String a = args[i];
			int next = parseCommand(args, i);
			if (next > i) {
				i = next;
			} else if (a.equals("-stdout")) {
				outputStdout = true;
				i++;
			} else if (a.equals("-nooutput")) {
				noOutput = true;
				i++;
			} else if (a.startsWith("-") && i + 1 < args.length
					&& (a.equals("-d") || a.equals("-classpath") || a.equals("-disable") || a.equals("-print"))) {
				String v = args[i + 1];
				if (a.equals("-d")) outputDirectory = v;
				else if (a.equals("-classpath")) classpath = v;
				else if (a.equals("-disable")) disabledPasses.add(v);
				else printAfter.add(v);
				i += 2;
			} else if (a.startsWith("-")) {
				throw new IllegalArgumentException("unknown option: " + a);
			} else {
				sources.add(a);
				i++;
			}
		}
		if (sources.isEmpty()) throw new IllegalArgumentException("no source files");
	}

	/**
	 * Reads an extension's own option at args[index] and returns the index after it, or index if
	 * it is not one.
	 */
	protected int parseCommand(String[] args, int index) {
		return index;
	}
}
