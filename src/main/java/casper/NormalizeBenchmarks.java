/*
 * Walks the working directory tree and runs the Java front end on every .java file, with several
 * passes disabled, output sent to ../tmp and a relative jar on the classpath.
 */
package casper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class NormalizeBenchmarks {
	
	public static void main(String[] args) throws Exception {
		
		Path benchPath = Paths.get(".");

		Files.walk(benchPath).filter(p -> p.toString().endsWith(".java")).forEach(p -> {
			System.out.println(p.toString());
			String input = p.toString();
			frontend.java.Main.testMain(new String[] {"-disable", "CodeLabeler", "-disable", "ComputeVC", "-disable", "DumpVC", "-disable", "OpSetGenerator", "-disable", "UDTGenerator", "-disable", "VarScope", "-d", "../tmp", "-classpath", "../../../../../../../../dependencies/ij-1.51h.jar", input});
		});
	}
}
