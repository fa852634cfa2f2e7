/*
 * Stand-in for Polyglot's polyglot.frontend.JavacParser (Polyglot is not served by any registry):
 * parses and attributes Java with the JDK's compiler and builds this stand-in's nodes from it
 */
package polyglot.frontend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.Name;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;
import com.sun.source.tree.*;
import com.sun.source.util.JavacTask;
import com.sun.source.util.TreePath;
import com.sun.source.util.Trees;
import polyglot.ast.ArrayAccess;
import polyglot.ast.Assign;
import polyglot.ast.Binary;
import polyglot.ast.Block;
import polyglot.ast.BooleanLit;
import polyglot.ast.Branch;
import polyglot.ast.Call;
import polyglot.ast.Cast;
import polyglot.ast.ClassDecl;
import polyglot.ast.Expr;
import polyglot.ast.Field;
import polyglot.ast.FieldDecl;
import polyglot.ast.FloatLit;
import polyglot.ast.For;
import polyglot.ast.ForUpdate;
import polyglot.ast.Formal;
import polyglot.ast.If;
import polyglot.ast.IntLit;
import polyglot.ast.LeafExpr;
import polyglot.ast.LeafStmt;
import polyglot.ast.Local;
import polyglot.ast.Node;
import polyglot.ast.NodeFactory;
import polyglot.ast.ProcedureDecl;
import polyglot.ast.Receiver;
import polyglot.ast.Return;
import polyglot.ast.SourceFile;
import polyglot.ast.Stmt;
import polyglot.ast.TypeNode;
import polyglot.ast.Unary;
import polyglot.types.ArrayType;
import polyglot.types.FieldInstance;
import polyglot.types.Flags;
import polyglot.types.LocalInstance;
import polyglot.types.Type;
import polyglot.types.TypeSystem;
import polyglot.types.VarInstance;
import polyglot.ext.jl5.types.JL5SubstClassType_c;
import polyglot.util.InternalCompilerError;
import polyglot.util.Position;

public class JavacParser {
	protected String classpath;
	protected NodeFactory nf;
	protected TypeSystem ts;
	protected Trees trees;
	protected CompilationUnitTree cu;
	protected String src;
	protected String file;
	protected Map<Element, VarInstance> vars = new HashMap<Element, VarInstance>();

	public JavacParser(ExtensionInfo extInfo, String classpath) {
		this.classpath = classpath;
		this.nf = extInfo.nodeFactory();
		this.ts = extInfo.typeSystem();
	}

	/**
	 * Parses and attributes the file, and builds its tree. Errors that javac reports stop it.
	 */
	public SourceFile parse(String file) throws IOException {
		this.file = file;
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<JavaFileObject>();
		StandardJavaFileManager fm = javac.getStandardFileManager(diagnostics, null, null);
		List<String> options = new ArrayList<String>(List.of("-proc:none"));
		if (classpath != null) options.addAll(List.of("-classpath", classpath));
		JavacTask task = (JavacTask) javac.getTask(null, fm, diagnostics, options, null,
				fm.getJavaFileObjects(file));
		cu = task.parse().iterator().next();
		task.analyze();
		List<String> errors = new ArrayList<String>();
		for (Diagnostic<? extends JavaFileObject> d : diagnostics.getDiagnostics()) {
			if (d.getKind() == Diagnostic.Kind.ERROR) {
				errors.add(file + ":" + d.getLineNumber() + ": " + d.getMessage(null));
			}
		}
		if (!errors.isEmpty()) throw new InternalCompilerError(String.join("\n", errors));
		trees = Trees.instance(task);
		src = cu.getSourceFile().getCharContent(true).toString();
		TreePath top = new TreePath(cu);
		List<Node> decls = new ArrayList<Node>();
		int first = src.length();
		for (Tree t : cu.getTypeDecls()) {
			if (start(t) < 0) continue;
			first = Math.min(first, start(t));
			decls.add(t.getKind() == Tree.Kind.CLASS ? classDecl(new TreePath(top, t)) : leaf(t));
		}
		String pkg = cu.getPackageName() == null ? "" : cu.getPackageName().toString();
		return nf.extend(new SourceFile(pos(cu), new Source(file), pkg, src.substring(0, first), decls));
	}

	protected int start(Tree t) {
		return (int) trees.getSourcePositions().getStartPosition(cu, t);
	}

	protected int end(Tree t) {
		return (int) trees.getSourcePositions().getEndPosition(cu, t);
	}

	protected String text(Tree t) {
		return src.substring(start(t), end(t));
	}

	protected Position pos(Tree t) {
		return new Position(file, (int) cu.getLineMap().getLineNumber(Math.max(0, start(t))));
	}

	protected LeafStmt leaf(Tree t) {
		return nf.extend(new LeafStmt(pos(t), text(t)));
	}

	protected Type type(TypeMirror m) {
		if (m == null) return null;
		if (m.getKind().isPrimitive() || m.getKind() == TypeKind.VOID) {
			return ts.typeForName(m.getKind().name().toLowerCase(), false);
		}
		if (m.getKind() == TypeKind.ARRAY) {
			return new ArrayType(type(((javax.lang.model.type.ArrayType) m).getComponentType()));
		}
		if (m.getKind() != TypeKind.DECLARED) return ts.typeForName(m.toString(), false);
		DeclaredType d = (DeclaredType) m;
		TypeElement e = (TypeElement) d.asElement();
		String name = e.getQualifiedName().toString();
		if (d.getTypeArguments().isEmpty()) return ts.typeForName(name, true);
		// A parameterized type's base prints as its declaration, such as java.util.List<E>.
		Type base = ts.typeForName(name + "<" + e.getTypeParameters().stream().map(Object::toString)
				.collect(Collectors.joining(",")) + ">", true);
		List<Type> actuals = d.getTypeArguments().stream().map(this::type).collect(Collectors.toList());
		return new JL5SubstClassType_c(name + "<" + actuals.stream().map(Object::toString)
				.collect(Collectors.joining(",")) + ">", base, actuals);
	}

	protected TypeNode typeNode(TreePath parent, Tree t) {
		return nf.extend(new TypeNode(pos(t), type(trees.getTypeMirror(new TreePath(parent, t))),
				text(t)));
	}

	/**
	 * One variable instance for each declared variable.
	 */
	protected VarInstance var(Element e) {
		return vars.computeIfAbsent(e, v -> v.getKind() == ElementKind.FIELD
				? new FieldInstance(ts, type(v.asType()), v.getSimpleName().toString())
				: new LocalInstance(ts, type(v.asType()), v.getSimpleName().toString()));
	}

	protected ClassDecl classDecl(TreePath p) {
		ClassTree c = (ClassTree) p.getLeaf();
		List<Node> members = new ArrayList<Node>();
		for (Tree m : c.getMembers()) {
			// Members that javac adds, such as a default constructor, have no end.
			if (end(m) < 0) continue;
			TreePath mp = new TreePath(p, m);
			if (m.getKind() == Tree.Kind.VARIABLE) {
				VariableTree v = (VariableTree) m;
				members.add(nf.extend(new FieldDecl(pos(m), text(m), typeNode(mp, v.getType()),
						v.getName().toString(), expr(mp, v.getInitializer()),
						(FieldInstance) var(trees.getElement(mp)))));
			} else if (m.getKind() == Tree.Kind.METHOD && ((MethodTree) m).getBody() != null) {
				MethodTree mt = (MethodTree) m;
				List<Formal> formals = new ArrayList<Formal>();
				for (VariableTree f : mt.getParameters()) {
					formals.add(nf.extend(new Formal(pos(f),
							(LocalInstance) var(trees.getElement(new TreePath(mp, f))))));
				}
				members.add(nf.extend(new ProcedureDecl(pos(m), src.substring(start(m), start(mt.getBody())),
						formals, (Block) stmt(mp, mt.getBody()))));
			} else if (m.getKind() == Tree.Kind.CLASS) {
				members.add(classDecl(mp));
			} else {
				members.add(leaf(m));
			}
		}
		// The body's brace comes after the modifiers, whose annotations may hold braces.
		String header = src.substring(start(c),
				src.indexOf('{', Math.max(start(c), end(c.getModifiers()))));
		return nf.extend(new ClassDecl(pos(c), header, c.getSimpleName().toString(), members));
	}

	protected Stmt stmt(TreePath parent, Tree t) {
		if (t == null) return null;
		TreePath p = new TreePath(parent, t);
		Position pos = pos(t);
		switch (t.getKind()) {
			case BLOCK: {
				List<Stmt> ss = new ArrayList<Stmt>();
				for (Tree s : ((BlockTree) t).getStatements()) {
					// Statements that javac adds, such as a constructor's super(), have no end.
					if (end(s) >= 0) ss.add(stmt(p, s));
				}
				return nf.Block(pos, ss);
			}
			case VARIABLE: {
				VariableTree v = (VariableTree) t;
				Flags flags = v.getModifiers().getFlags().contains(Modifier.FINAL) ? new Flags("final ")
						: Flags.NONE;
				return nf.LocalDecl(pos, flags, typeNode(p, v.getType()), nf.Id(pos, v.getName().toString()),
						expr(p, v.getInitializer())).localInstance((LocalInstance) var(trees.getElement(p)));
			}
			case EXPRESSION_STATEMENT: {
				ExpressionTree e = ((ExpressionStatementTree) t).getExpression();
				// An explicit super(..) or this(..) stays as written.
				Element called = trees.getElement(new TreePath(p, e));
				if (e instanceof MethodInvocationTree && called != null
						&& called.getKind() == ElementKind.CONSTRUCTOR) {
					return leaf(t);
				}
				return nf.Eval(pos, expr(p, e));
			}
			case IF: {
				IfTree i = (IfTree) t;
				return nf.extend(new If(pos, expr(p, i.getCondition()), stmt(p, i.getThenStatement()),
						stmt(p, i.getElseStatement())));
			}
			case WHILE_LOOP:
				return nf.While(pos, expr(p, ((WhileLoopTree) t).getCondition()),
						stmt(p, ((WhileLoopTree) t).getStatement()));
			case FOR_LOOP: {
				ForLoopTree f = (ForLoopTree) t;
				List<Stmt> inits = new ArrayList<Stmt>();
				for (Tree s : f.getInitializer()) {
					inits.add(stmt(p, s));
				}
				List<ForUpdate> iters = new ArrayList<ForUpdate>();
				for (Tree s : f.getUpdate()) {
					iters.add((ForUpdate) stmt(p, s));
				}
				return nf.extend(new For(pos, inits, expr(p, f.getCondition()), iters,
						stmt(p, f.getStatement())));
			}
			case BREAK: {
				Name label = ((BreakTree) t).getLabel();
				return nf.extend(new Branch(pos, Branch.BREAK, label == null ? null : label.toString()));
			}
			case CONTINUE: {
				Name label = ((ContinueTree) t).getLabel();
				return nf.extend(new Branch(pos, Branch.CONTINUE, label == null ? null : label.toString()));
			}
			case RETURN:
				return nf.extend(new Return(pos, expr(p, ((ReturnTree) t).getExpression())));
			default:
				return leaf(t);
		}
	}

	/**
	 * The operators that the project names; expressions with any other stay as written.
	 */
	protected static final Map<Tree.Kind, Binary.Operator> BINARY = Map.ofEntries(
			Map.entry(Tree.Kind.PLUS, Binary.ADD), Map.entry(Tree.Kind.MINUS, Binary.SUB),
			Map.entry(Tree.Kind.MULTIPLY, Binary.MUL), Map.entry(Tree.Kind.DIVIDE, Binary.DIV),
			Map.entry(Tree.Kind.REMAINDER, Binary.MOD), Map.entry(Tree.Kind.CONDITIONAL_OR, Binary.COND_OR),
			Map.entry(Tree.Kind.CONDITIONAL_AND, Binary.COND_AND), Map.entry(Tree.Kind.EQUAL_TO, Binary.EQ),
			Map.entry(Tree.Kind.NOT_EQUAL_TO, Binary.NE), Map.entry(Tree.Kind.GREATER_THAN, Binary.GT),
			Map.entry(Tree.Kind.GREATER_THAN_EQUAL, Binary.GE), Map.entry(Tree.Kind.LESS_THAN, Binary.LT),
			Map.entry(Tree.Kind.LESS_THAN_EQUAL, Binary.LE));
	protected static final Map<Tree.Kind, Assign.Operator> ASSIGN = Map.of(
			Tree.Kind.ASSIGNMENT, Assign.ASSIGN, Tree.Kind.PLUS_ASSIGNMENT, Assign.ADD_ASSIGN,
			Tree.Kind.MINUS_ASSIGNMENT, Assign.SUB_ASSIGN, Tree.Kind.MULTIPLY_ASSIGNMENT, Assign.MUL_ASSIGN,
			Tree.Kind.DIVIDE_ASSIGNMENT, Assign.DIV_ASSIGN,
			Tree.Kind.REMAINDER_ASSIGNMENT, Assign.MOD_ASSIGN);
	protected static final Map<Tree.Kind, Unary.Operator> UNARY = Map.of(
			Tree.Kind.UNARY_MINUS, Unary.NEG, Tree.Kind.LOGICAL_COMPLEMENT, Unary.NOT,
			Tree.Kind.PREFIX_INCREMENT, Unary.PRE_INC, Tree.Kind.PREFIX_DECREMENT, Unary.PRE_DEC,
			Tree.Kind.POSTFIX_INCREMENT, Unary.POST_INC, Tree.Kind.POSTFIX_DECREMENT, Unary.POST_DEC);

	protected Expr expr(TreePath parent, ExpressionTree t) {
		if (t == null) return null;
		if (t.getKind() == Tree.Kind.PARENTHESIZED) {
			Expr e = expr(parent, ((ParenthesizedTree) t).getExpression());
			// Parentheses inside an expression stay, but for a binary operation's, which prints its
			// own.
			return e instanceof Binary || !(parent.getLeaf() instanceof ExpressionTree) ? e
					: e.parenthesized();
		}
		TreePath p = new TreePath(parent, t);
		Expr e = nf.extend(build(p, t, pos(t)));
		return e.type(type(trees.getTypeMirror(p)));
	}

	protected Expr build(TreePath p, ExpressionTree t, Position pos) {
		Tree.Kind k = t.getKind();
		Element el = trees.getElement(p);
		if (ASSIGN.containsKey(k)) {
			ExpressionTree l = t instanceof AssignmentTree ? ((AssignmentTree) t).getVariable()
					: ((CompoundAssignmentTree) t).getVariable();
			ExpressionTree r = t instanceof AssignmentTree ? ((AssignmentTree) t).getExpression()
					: ((CompoundAssignmentTree) t).getExpression();
			return new Assign(pos, expr(p, l), ASSIGN.get(k), expr(p, r));
		}
		if (BINARY.containsKey(k)) {
			return new Binary(pos, expr(p, ((BinaryTree) t).getLeftOperand()), BINARY.get(k),
					expr(p, ((BinaryTree) t).getRightOperand()));
		}
		if (UNARY.containsKey(k)) {
			return new Unary(pos, expr(p, ((UnaryTree) t).getExpression()), UNARY.get(k));
		}
		switch (k) {
			case IDENTIFIER:
				if (el != null && (el.getKind() == ElementKind.LOCAL_VARIABLE
						|| el.getKind() == ElementKind.PARAMETER)) {
					return new Local(pos, nf.Id(pos, el.getSimpleName().toString()))
							.localInstance((LocalInstance) var(el));
				}
				// A field with no written target; this and super stay as written.
				if (el != null && el.getKind() == ElementKind.FIELD && !t.toString().equals("this")
						&& !t.toString().equals("super")) {
					return new Field(pos, nf.extend(new LeafExpr(pos, "")),
							nf.Id(pos, el.getSimpleName().toString())).fieldInstance((FieldInstance) var(el));
				}
				break;
			case MEMBER_SELECT:
				if (el != null && el.getKind() == ElementKind.FIELD) {
					return new Field(pos, receiver(p, ((MemberSelectTree) t).getExpression()),
							nf.Id(pos, ((MemberSelectTree) t).getIdentifier().toString()))
							.fieldInstance((FieldInstance) var(el));
				}
				break;
			case ARRAY_ACCESS:
				return new ArrayAccess(pos, expr(p, ((ArrayAccessTree) t).getExpression()),
						expr(p, ((ArrayAccessTree) t).getIndex()));
			case METHOD_INVOCATION: {
				MethodInvocationTree m = (MethodInvocationTree) t;
				List<Expr> args = new ArrayList<Expr>();
				for (ExpressionTree a : m.getArguments()) {
					args.add(expr(p, a));
				}
				ExpressionTree select = m.getMethodSelect();
				if (select.getKind() == Tree.Kind.MEMBER_SELECT) {
					TreePath sp = new TreePath(p, select);
					return new Call(pos, receiver(sp, ((MemberSelectTree) select).getExpression()),
							nf.Id(pos, ((MemberSelectTree) select).getIdentifier().toString()), args);
				}
				// A call with no written target.
				return new Call(pos, nf.extend(new LeafExpr(pos, "")), nf.Id(pos, select.toString()), args);
			}
			case TYPE_CAST:
				return new Cast(pos, typeNode(p, ((TypeCastTree) t).getType()),
						expr(p, ((TypeCastTree) t).getExpression()));
			case INT_LITERAL:
			case LONG_LITERAL:
				return new IntLit(pos, ((Number) ((LiteralTree) t).getValue()).longValue(), text(t));
			case FLOAT_LITERAL:
			case DOUBLE_LITERAL:
				return new FloatLit(pos, ((Number) ((LiteralTree) t).getValue()).doubleValue(), text(t));
			case BOOLEAN_LITERAL:
				return new BooleanLit(pos, (Boolean) ((LiteralTree) t).getValue(), text(t));
			default:
		}
		return new LeafExpr(pos, text(t));
	}

	/**
	 * A type named as a receiver, as in a static call, or an expression.
	 */
	protected Receiver receiver(TreePath parent, ExpressionTree t) {
		Element el = trees.getElement(new TreePath(parent, t));
		if (el instanceof TypeElement) return typeNode(parent, t);
		return expr(parent, t);
	}
}
