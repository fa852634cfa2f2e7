/*
 * Turns a synthesized postcondition into Halide-style source text. The constructor indexes every
 * function declaration by name. For each function named exactly read_index_N or write_index_N, it
 * stores an "row, col" string built from the bodies of the companion functions name_row and
 * name_col, under the key pointN or outN. translate turns the leading forall binders into a Var
 * declaration and renders the remaining body through translateExpr. In that body, array selects
 * reuse the stored index strings, and stencil_exp calls are inlined.
 */
package halo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lordevio.Expr;
import lordevio.Printer;
import lordevio.Translator;
import lordevio.array.SelectExpr;
import lordevio.bool.BinaryExpr;
import lordevio.bool.BoolLitExpr;
import lordevio.bool.CallExpr;
import lordevio.bool.FieldExpr;
import lordevio.bool.FuncDecl;
import lordevio.bool.NotExpr;
import lordevio.bool.VarExpr;
import lordevio.integer.ForallExpr;
import lordevio.integer.IntLitExpr;
import lordevio.integer.NegExpr;

public class HalideCodeGen implements Translator {
	protected boolean debug = true;

	protected Map<String, FuncDecl> functions;
	protected Map<String, String> indices;
	public HalideCodeGen(List<FuncDecl> fns) {
		functions = new HashMap<String, FuncDecl>();
		indices = new HashMap<String, String>();
		for (FuncDecl fn: fns) {
			functions.put(fn.name(), fn);
		}

		// This is a second pass because extractIndices looks up the _row and _col companions in
		// functions, so that map must be complete first.
		for (FuncDecl fn: fns) {
			Pattern r = Pattern.compile("read_index_([0-9]+)");
			Matcher m = r.matcher(fn.name());
			if (m.matches()) {
				// For example, read_index_3 is stored under "point3". Companions such as
				// read_index_3_row are not stored, because matches() needs the whole name to fit
				// the pattern.
				indices.put("point" + m.group(1), extractIndices(fn.name()));
			}

			r = Pattern.compile("write_index_([0-9]+)");
			m = r.matcher(fn.name());
			if (m.matches()) {
				indices.put("out" + m.group(1), extractIndices(fn.name()));
			}
		}
			
		if (debug) {
			System.out.println(indices);
		}
	}

	protected String extractIndices(String name) {
		// Each indexed function needs both companions to be declared; otherwise the lookup yields
		// null and the body() call throws.
		FuncDecl fn_row = functions.get(name+"_row");
		FuncDecl fn_col = functions.get(name+"_col");

		// If the row body is the variable curr_x and the col body is curr_y, this returns "x, y".
		return translateExpr(fn_row.body()) + ", " + translateExpr(fn_col.body());
	}

	protected String getSelectIndices(SelectExpr e) {
		// Only the first index is read, and it must be a call to a read_index_N or write_index_N
		// function; any other expression type fails the cast.
		CallExpr index = (CallExpr)e.index().get(0);
		String fn_name = index.name();
		Pattern r = Pattern.compile("read_index_([0-9]+)");
		Matcher m = r.matcher(fn_name);
		if (m.matches()) {
			return indices.get("point" + m.group(1));
		}

		r = Pattern.compile("write_index_([0-9]+)");
		m = r.matcher(fn_name);
		if (m.matches()) {
			return indices.get("out" + m.group(1));
		}
		throw new RuntimeException("Unable to parse array indices: " + e.accept(new Printer()));
	}

	protected String translateExpr(Expr e) {
		if (debug) {
			System.out.println("processing '" + e.getClass() + "': " + e.accept(new Printer()));
		}

		if (e instanceof SelectExpr) {
			SelectExpr exp = (SelectExpr)e;
			return translateExpr(exp.array()) + "(" + getSelectIndices(exp) + ")";
		}
		else if (e instanceof BinaryExpr) {
			Expr lhs = ((BinaryExpr)e).left();
			Expr rhs = ((BinaryExpr)e).right();
			BinaryExpr.Op op = ((BinaryExpr)e).op();
			return "(" + translateExpr(lhs) + " " + op + " " + translateExpr(rhs) + ")";
		}
		else if (e instanceof CallExpr) {
			CallExpr exp = (CallExpr)e;
			// Stencil expression functions are inlined: the callee's body is translated in place
			// of the call, and the call's arguments are not used.
			if (exp.name().matches("stencil_exp[0-9]*")) {
				FuncDecl fn = functions.get(exp.name());
				return translateExpr(fn.body());
			}
			else if (HaloLibraryModel.isSupportedMethod(exp)) {
				List<Expr> args = exp.args();
				List<String> args_translated = new ArrayList<String>();
				for (Expr arg: args) {
					args_translated.add(translateExpr(arg));
				}
				return HaloLibraryModel.toHalide(exp.name(), args_translated);
			}
			else {
				List<Expr> args = exp.args();
				List<String> args_translated = new ArrayList<String>();
				for (Expr arg: args) {
					args_translated.add(translateExpr(arg));
				}

				// Calls that are neither stencil expressions nor library methods are emitted by
				// name with their translated arguments.
				return exp.name() + "(" + String.join(", ", args_translated) + ")";
			}
		}
		else if (e instanceof FieldExpr) {
			FieldExpr exp = (FieldExpr)e;
			return translateExpr(exp.target()) + "." + exp.field();
		}
		else if (e instanceof NotExpr) {
			return "!(" + translateExpr(((NotExpr)e).base()) + ")";
		}
		else if (e instanceof NegExpr) {
			return "-" + translateExpr(((NegExpr)e).base());
		}
		else if (e instanceof VarExpr) {
			VarExpr exp = (VarExpr)e;
			Pattern r = Pattern.compile("const([0-9]+)");
			Matcher m = r.matcher(exp.name());
			if (m.matches()) {
				// For example, const7 becomes the literal 7.
				return m.group(1);
			}
			// The "curr_" prefix is five characters, so curr_x becomes x; translate strips binder
			// names the same way.
			return exp.name().startsWith("curr_")? exp.name().substring(5) : exp.name();
		}
		else if (e instanceof BoolLitExpr) {
			return ((BoolLitExpr)e).value() + "";
		}
		else if (e instanceof IntLitExpr) {
			return ((IntLitExpr)e).value() + "";
		}
		else {
			throw new RuntimeException("Unhandled expr type in codegen: " + e.accept(new Printer()));
		}
	}

	/**
	 * This parameter shadows the field of the same name and holds the forall binder names
	 * collected by translate.
	 */
	protected String genVarDecls(List<String> indices) {
		if (indices.isEmpty()) {
			throw new RuntimeException("No stencil indices found.");
		}	

		return "Var " + String.join(", ", indices) + ";\n";
	}

	public String translate(Expr e) {
		List<String> indices = new ArrayList<String>();

		// For example, forall curr_x (forall curr_y body) produces "Var x, y;\n" followed by the
		// translated body; with no binder, genVarDecls throws.
		while (e instanceof ForallExpr) {
			ForallExpr exp = (ForallExpr)e;
			indices.add(exp.var().name().startsWith("curr_") ? exp.var().name().substring(5) : exp.var().name());
			e = exp.body();
		}

		return genVarDecls(indices) + translateExpr(e);
	}
}
