/*
 * Rewrites an expression tree by replacing each ChooseExpr with one of its arguments, chosen by
 * the id:value pairs that the constructor reads from the file named by OutputParser.outFilename
 * into chooseVals. transform picks the first argument whose id maps to 1, or else the last
 * argument, and then keeps transforming inside that choice.
 */
package lordevio.codegen.sketch;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import lordevio.Expr;
import lordevio.Printer;
import lordevio.Transformer;
import lordevio.bool.ChooseExpr;

public class Patcher extends Transformer {
	protected boolean debug = false;
	protected Map<Integer, Integer> chooseVals = new HashMap<Integer, Integer>();
	protected int currentNum = 0;
	
	
	public Patcher() throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(OutputParser.outFilename));
		String line;
		
		while ((line = reader.readLine()) != null) {
			String[] parts = line.split(":");
			chooseVals.put(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
		}
		
		reader.close();
	}
	
	@Override
	public Expr transform(final ChooseExpr e) {
		// there are n args
		// and the 0 through n-2 id's correspond to an arg
		// the n-1 id is the default
		int base = e.getId();
		int i = 0; // the index we're at
		if (debug) System.err.println(e.accept(new Printer()));
		// For id 10 with three args, ids 10 and 11 are checked in turn; if neither maps to 1, the
		// loop ends with i at 2 and that last argument is used.
		for (i = 0; i < e.args().size() - 1; ++i) {
			if (debug) System.err.println("[" + (base + i) + " : " + chooseVals.get(base + i) + "] " + e.args().get(i).accept(new Printer()));
			if (chooseVals.get(base + i) == 1) {
				return e.args().get(i).accept(this);
			}
		}
		
		if (debug) System.err.println("[" + (base + i) + " : " + chooseVals.get(base + i) + "] " + e.args().get(i).accept(new Printer()));
		return e.args().get(i).accept(this);
	}
}
