/*
 * Records what a piece of Java code uses and renders it as a JSON object: the binary operators,
 * whether negation or logical not occur, and all variables and output variables converted to
 * lordevio VarExprs. Setters fill the fields and getJson reads them. It splits operators into
 * conditional, relational and arithmetic groups, and variables by type into all, input and output
 * lists.
 */
package frontend.java.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

import polyglot.types.VarInstance;

import lordevio.bool.BinaryExpr;
import lordevio.bool.VarExpr;

public class JavaCodeAnalysis {
	/**
	 * Only operators that fall into one of the three groups in getJson reach the JSON.
	 */
	protected Set<BinaryExpr.Op> binaryOps;
	protected boolean hasNegExpr;
	protected boolean hasNotExpr;
	
	protected Set<VarExpr> vars;
	protected Set<VarExpr> output_vars;
	
	public JavaCodeAnalysis() {
		binaryOps = new HashSet<>();
		hasNegExpr = false;
		hasNotExpr = false;
		vars = new HashSet<>();
		output_vars = new HashSet<>();
	}
	
	public Set<BinaryExpr.Op> getBinaryOps() {
		return binaryOps;
	}
	
	public void setBinaryOps(Set<BinaryExpr.Op> ops) {
		binaryOps = ops;
	}
	
	public boolean hasNegExpr() {
		return hasNegExpr;
	}
	
	public void hasNegExpr(boolean b) {
		hasNegExpr = b;
	}
	
	public boolean hasNotExpr() {
		return hasNotExpr;
	}
	
	public void hasNotExpr(boolean b) {
		hasNotExpr = b;
	}
	
	public Set<VarExpr> getVars() {
		return vars;
	}
	
	/**
	 * Adds to the existing set rather than replacing it. Each variable is converted with a fresh
	 * cache map, so it becomes a VarExpr named and typed after the Java variable.
	 */
	public void setVars(Set<VarInstance> in_vars) {
		for (VarInstance var : in_vars) {
			vars.add((VarExpr)PolyglotToMLParser.parseExpr(var, new HashMap<>()));
		}
	}
	
	public Set<VarExpr> getOutputVars() {
		return output_vars;
	}
	
	public void setOutputVars(Set<VarInstance> in_vars) {
		for (VarInstance var : in_vars) {
			output_vars.add((VarExpr)PolyglotToMLParser.parseExpr(var, new HashMap<>()));
		}
	}
	
	/**
	 * Element order inside each array follows hash-set iteration, so it is not fixed between runs.
	 */
	public JsonObject getJson() {
		JsonArrayBuilder condBinOpBuilder = Json.createArrayBuilder();
		JsonArrayBuilder relBinOpBuilder = Json.createArrayBuilder();
		JsonArrayBuilder arithBinOpBuilder = Json.createArrayBuilder();
		// For example, PLUS goes under "@ArithBinaryOps<int>" and LT under "@RelBinaryOps<bool>";
		// an operator outside all three groups is left out.
		for (BinaryExpr.Op op : binaryOps) {
			if (op == BinaryExpr.Op.AND || op == BinaryExpr.Op.OR) {
				condBinOpBuilder.add(op.toString());
			} else if (op == BinaryExpr.Op.PLUS || op == BinaryExpr.Op.MINUS
					|| op == BinaryExpr.Op.DIV || op == BinaryExpr.Op.MULT 
					|| op == BinaryExpr.Op.MOD) {
				arithBinOpBuilder.add(op.toString());
			} else if (op == BinaryExpr.Op.NEQ || op == BinaryExpr.Op.LE 
					|| op == BinaryExpr.Op.LT || op == BinaryExpr.Op.EQ
					|| op == BinaryExpr.Op.GE || op == BinaryExpr.Op.GT) {
				relBinOpBuilder.add(op.toString());
			}
		}
		
		JsonObject biOps = Json.createObjectBuilder()
			.add("@CondBinaryOps<bool>", condBinOpBuilder)
			.add("@RelBinaryOps<bool>", relBinOpBuilder)
			.add("@ArithBinaryOps<int>", arithBinOpBuilder)
			.build();
		
		JsonObjectBuilder operators = Json.createObjectBuilder()
			.add("hasNegExpr", this.hasNegExpr)
			.add("hasNotExpr", this.hasNotExpr)
			.add("binaryOps", biOps);
		
		JsonObjectBuilder variables = Json.createObjectBuilder();
		Map<String, Set<VarExpr>> groupedVars = new HashMap<>();
		for(VarExpr v : vars) {
			// A variable whose type prints as int lands under "@VARS<int>", giving one key per
			// distinct type.
			String key = "@VARS<" + v.type().toString() + ">";
			if (!groupedVars.containsKey(key)) {
				groupedVars.put(key, new HashSet<>());
			}
			groupedVars.get(key).add(v);
		}
		for(String type_key : groupedVars.keySet()) {
			JsonArrayBuilder type_vars = Json.createArrayBuilder();
			for (VarExpr v : groupedVars.get(type_key)) {
				type_vars.add(v.name());
			}
			variables.add(type_key, type_vars);
		}
		
		groupedVars = new HashMap<>();
		// Matching is by name alone: with vars x and r and output r, only x is an input, even if
		// the two r entries differ in type.
		Set<VarExpr> in_vars = new HashSet<>();
		// input variables are those not named as any output variable
		for(VarExpr v : vars) {
			boolean isOutput = false;
			for(VarExpr v2 : output_vars) {
				if (v.name().equals(v2.name())) {
					isOutput = true;
				}
			}
			if (!isOutput) {
				in_vars.add(v);
			}
		}
		for(VarExpr v : in_vars) {
			String key = "@IN_VARS<" + v.type().toString() + ">";
			if (!groupedVars.containsKey(key)) {
				groupedVars.put(key, new HashSet<>());
			}
			groupedVars.get(key).add(v);
		}
		for(String type_key : groupedVars.keySet()) {
			JsonArrayBuilder type_vars = Json.createArrayBuilder();
			for (VarExpr v : groupedVars.get(type_key)) {
				type_vars.add(v.name());
			}
			variables.add(type_key, type_vars);
		}
		
		groupedVars = new HashMap<>();
		// Output variables are listed straight from output_vars, whether or not they are also in
		// vars.
		for(VarExpr v : output_vars) {
			String key = "@OUT_VARS<" + v.type().toString() + ">";
			if (!groupedVars.containsKey(key)) {
				groupedVars.put(key, new HashSet<>());
			}
			groupedVars.get(key).add(v);
		}
		for(String type_key : groupedVars.keySet()) {
			JsonArrayBuilder type_vars = Json.createArrayBuilder();
			for (VarExpr v : groupedVars.get(type_key)) {
				type_vars.add(v.name());
			}
			variables.add(type_key, type_vars);
		}
		
		return Json.createObjectBuilder()
			.add("operators", operators)
			.add("variables", variables)
			.build();
	}
	
	@Override
	public String toString() {
		// The JSON is rebuilt from the current fields on every call.
		return getJson().toString();
	}
}
