/*
 * Stand-in for Polyglot's polyglot.frontend.Compiler (Polyglot is not served by any registry): compiles source files through the passes of an extension
 */
package polyglot.frontend;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import polyglot.ast.SourceFile;
import polyglot.frontend.goals.Goal;
import polyglot.main.Options;
import polyglot.util.InternalCompilerError;

public class Compiler {
	protected ExtensionInfo extInfo;

	public Compiler(ExtensionInfo extInfo) {
		this.extInfo = extInfo;
	}

	/**
	 * Runs each file's passes in the scheduler's order, but for those the options disable, prints
	 * the Java after each pass that -print names, and writes the result. A file that fails is
	 * reported on stderr and the next one is still compiled.
	 */
	public boolean compileFiles(List<String> files) {
		Options options = extInfo.getOptions();
		boolean ok = true;
		for (String file : files) {
			try {
				Job job = new Job(extInfo, new JavacParser(extInfo, options.classpath).parse(file));
				for (Goal goal : extInfo.scheduler().goals(job)) {
					if (options.disabledPasses.contains(goal.name())) continue;
					if (!goal.createPass(extInfo).run()) throw new InternalCompilerError(goal.name() + " failed");
					if (options.printAfter.contains(goal.name())) System.out.println(job.ast());
				}
				output((SourceFile) job.ast(), options);
			} catch (RuntimeException | IOException e) {
				System.err.println(file + ": " + (e.getMessage() == null ? e : e.getMessage()));
				ok = false;
			}
		}
		return ok;
	}

	/**
	 * Nowhere with -nooutput, else to stdout with -stdout, else under the output directory.
	 */
	protected void output(SourceFile ast, Options options) throws IOException {
		if (options.noOutput) return;
		if (options.outputStdout) {
			System.out.println(ast);
			return;
		}
		Path dir = Paths.get(options.outputDirectory, ast.packageName().split("\\."));
		Files.createDirectories(dir);
		Files.writeString(dir.resolve(Paths.get(ast.source().name()).getFileName()), ast.toString());
	}
}
