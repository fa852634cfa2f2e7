package lordevio.codegen.sketch;

/**
 * Where the synthesizer's choices are read from: one id:value line per choose hole, in the working
 * directory.
 */
public class OutputParser {
	public static final String outFilename = "metalift_skParse.txt";
}
