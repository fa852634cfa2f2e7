/*
 * Parses source text from a stream or a string through one shared path. That path replaces ANTLR's
 * error listeners on the lexer and parser with THROWER, builds the tree with TreeBuilder, unwraps
 * a text that is only an expression, and runs the TypeChecker over the result when asked.
 */
package lordevio.parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;

import lordevio.Expr;
import lordevio.bool.Program;
import lordevio.semantics.TypeChecker;

public class Util {
	/**
	 * Any syntax error stops the parse.
	 */
	protected static final BaseErrorListener THROWER = new BaseErrorListener() {
		@Override
		public void syntaxError(Recognizer<?, ?> r, Object symbol, int line, int col, String msg, RecognitionException e) {
			// The message carries the position, and throwing ends the parse at the first error.
			throw new IllegalArgumentException("line " + line + ":" + col + " " + msg);
		}
	};

	public static Expr parse(InputStream in, boolean typecheck) {
		try {
			return parse(CharStreams.fromStream(in), typecheck);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static Expr parse(String text, boolean typecheck) {
		return parse(CharStreams.fromString(text), typecheck);
	}

	/**
	 * Returns the Program, or the bare expression of a text that declares nothing. With typecheck,
	 * the TypeChecker types the result.
	 */
	protected static Expr parse(CharStream text, boolean typecheck) {
		LordeVioLexer lexer = new LordeVioLexer(text);
		// Dropping the default listeners keeps errors from also being printed to the console.
		lexer.removeErrorListeners();
		lexer.addErrorListener(THROWER);
		LordeVioParser parser = new LordeVioParser(new CommonTokenStream(lexer));
		parser.removeErrorListeners();
		parser.addErrorListener(THROWER);
		Program p = (Program) new TreeBuilder().visit(parser.program());
		// A text with only declarations, or with nothing, stays a Program with a null body.
		Expr r = p.functions().isEmpty() && p.classes().isEmpty() && p.body() != null ? p.body() : p;
		// The TypeChecker's result is discarded: what matters is the types it sets on the nodes,
		// and it throws on a type error.
		if (typecheck) r.accept(new TypeChecker());
		return r;
	}
}
