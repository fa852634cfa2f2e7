package lordevio;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lordevio.bool.ClassDecl;
import lordevio.bool.FuncDecl;
import lordevio.bool.Program;

/**
 * Puts a DSL, the functions of a grammar and a verification condition together into one program,
 * with the given bodies for the VC's postcondition and invariant.
 */
public class Stitcher {
	public Program stitch(Program vc, Expr pcBody, Expr invBody, Map<String, FuncDecl> grammarFns, Program dsl) {
		List<ClassDecl> classes = new ArrayList<ClassDecl>(dsl.classes());
		classes.addAll(vc.classes());
		List<FuncDecl> fns = new ArrayList<FuncDecl>(dsl.functions());
		fns.addAll(grammarFns.values());
		for (FuncDecl f : vc.functions()) {
			Expr body = f.name().equals("postcondition") ? pcBody : f.name().equals("invariant") ? invBody : f.body();
			fns.add((FuncDecl) new FuncDecl(f.name(), f.params(), f.retType(), body).type(f.type()));
		}
		return new Program(fns, classes, vc.body());
	}
}
