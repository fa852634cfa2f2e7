/*
 * Turns a solved program condition into Spark-style Java source text. translate(Expr) flattens a
 * conjunction of equalities, and translate(List) takes the first one and finds the mapreduce_exp
 * function its right side calls. generateMapReduceTask renders that function's body, a nested
 * chain of map, flatmap and reduce calls, as chained method calls. Their lambda bodies come from
 * functions named lambda_ plus the call name and are rendered by translateExpr, which hands a few
 * library calls to CasperLibraryModel. Every function lookup goes through the functions map that
 * the constructor fills.
 */
package casper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lordevio.Expr;
import lordevio.Printer;
import lordevio.Translator;
import lordevio.bool.BinaryExpr;
import lordevio.bool.BoolLitExpr;
import lordevio.bool.CallExpr;
import lordevio.bool.FieldExpr;
import lordevio.bool.FuncDecl;
import lordevio.bool.IfExpr;
import lordevio.bool.NotExpr;
import lordevio.bool.VarExpr;
import lordevio.integer.IntLitExpr;
import lordevio.integer.NegExpr;
import lordevio.list.AppendExpr;
import lordevio.list.EmptyListExpr;
import lordevio.type.TypesFactory;

public class SparkCodeGen implements Translator {
    protected boolean debug = true;
    /**
     * Keyed by function name. A later declaration with the same name replaces an earlier one, and
     * a missing name looks up as null.
     */
    protected Map<String, FuncDecl> functions = new HashMap<String, FuncDecl>();

    public SparkCodeGen(List<FuncDecl> fns) {
        for (FuncDecl fn : fns) {
            functions.put(fn.name(), fn);
        }
    }

    /**
     * Recurses over the expression tree. Binary and conditional nodes get full parentheses, so the
     * grouping in the output follows the tree and not operator precedence. Any node kind not
     * handled below reaches the exception at the end.
     */
    protected String translateExpr(Expr e) {
        if (debug) {
            System.out.println("processing '" + e.getClass() + "': " + e.accept(new Printer()));
        }

        if (e instanceof BinaryExpr) {
            Expr lhs = ((BinaryExpr) e).left();
            Expr rhs = ((BinaryExpr) e).right();
            BinaryExpr.Op op = ((BinaryExpr) e).op();

            // The operator text is whatever BinaryExpr.Op's toString prints.
            return "(" + translateExpr(lhs) + " " + op + " " + translateExpr(rhs) + ")";
        } else if (e instanceof FieldExpr) {
            FieldExpr exp = (FieldExpr) e;
            return translateExpr(exp.target()) + "." + exp.field();
        } else if (e instanceof NotExpr) {
            return "!(" + translateExpr(((NotExpr) e).base()) + ")";
        } else if (e instanceof NegExpr) {
            return "-" + translateExpr(((NegExpr) e).base());
        } else if (e instanceof VarExpr) {
            VarExpr exp = (VarExpr) e;
            // A name of const followed only by digits becomes that number, so const42 gives 42.
            // const4x stays a name because matches requires the whole name to fit.
            Pattern r = Pattern.compile("const([0-9]+)");
            Matcher m = r.matcher(exp.name());

            if (m.matches()) {
                return m.group(1);
            }

            // A curr_ prefix is dropped, so curr_sum becomes sum.
            return exp.name().startsWith("curr_") ? exp.name().substring(5) : exp.name();
        } else if (e instanceof BoolLitExpr) {
            return ((BoolLitExpr) e).value() + "";
        } else if (e instanceof IntLitExpr) {
            return ((IntLitExpr) e).value() + "";
        } else if (e instanceof IfExpr) {
            String cond = translateExpr(((IfExpr) e).cond());
            String cons = translateExpr(((IfExpr) e).cons());
            String alt = translateExpr(((IfExpr) e).alt());

            return "( " + cond + " ? " + cons + " : " + alt + " )";
        } else if(e instanceof AppendExpr) {
            String list = translateExpr(((AppendExpr) e).list());
            String elem = translateExpr(((AppendExpr) e).elem());

            return "list_append(" + list + ", " + elem + ")";
        } else if(e instanceof EmptyListExpr) {
            // Cuts the element type from the printed list type by dropping the first five
            // characters and the last one. A type printing as list<int> would give int.
            String list_type = e.type().toString().substring(5, e.type().toString().length()-1);

            // Primitive names are boxed because generic type arguments must be reference types.
            // Other names pass through unchanged.
            if (list_type.equals("int")) {
                list_type = "Integer";
            }
            else if (list_type.equals("bool")) {
                list_type = "Boolean";
            }

            return "(new ArrayList<" + list_type + ">())";
        } else if(e instanceof CallExpr) {
            CallExpr exp = (CallExpr) e;

            // Class names are tested before library methods, so a call naming a class always
            // becomes a constructor call.
            if (TypesFactory.isClassT(exp.name())) {
                List<Expr> args = exp.args();
                List<String> args_translated = new ArrayList<String>();

                for (Expr arg : args) {
                    args_translated.add(translateExpr(arg));
                }

                return "(new " + exp.name() + "(" + String.join(", ", args_translated) + "))";
            }
            else if (CasperLibraryModel.isSupportedMethod(exp)) {
                List<Expr> args = exp.args();
                List<String> args_translated = new ArrayList<String>();

                for (Expr arg : args) {
                    args_translated.add(translateExpr(arg));
                }

                // Arguments are translated first, so the library template only wraps finished
                // strings.
                return CasperLibraryModel.toHalide(exp.name(), args_translated);
            }
            else {
                List<Expr> args = exp.args();
                List<String> args_translated = new ArrayList<String>();

                for (Expr arg : args) {
                    args_translated.add(translateExpr(arg));
                }

                // Any other call keeps its name and gets the translated arguments.
                return exp.name() + "(" + String.join(", ", args_translated) + ")";
            }
        }

        throw new RuntimeException("Unhandled expr type in codegen: " + e.accept(new Printer()));
    }

    /**
     * Builds the chain inside out. If the first argument is a variable, its name is the source
     * collection. Otherwise that argument is itself a map, flatmap or reduce call and is rendered
     * first, then this operation is appended. For example, map_1(flatmap_2(data)) gives
     * data.flatMap( ... ).map( ... ).
     */
    private String generateMapReduceTask(Expr mr_expression) {
        String code;

        if (mr_expression instanceof CallExpr) {
            CallExpr fn = (CallExpr) mr_expression;

            if (fn.name().startsWith("map")) {
                // A call named map_1 needs a declaration named lambda_map_1, and without one this
                // lookup is null and the next step throws. Only the first parameter becomes the
                // lambda's argument.
                FuncDecl lambda = functions.get("lambda_" + fn.name());

                code = (fn.args().get(0) instanceof VarExpr ? ((VarExpr) fn.args().get(0)).name() : generateMapReduceTask(fn.args().get(0)))
                        + ".map( "
                        + lambda.params().get(0).name()
                        + " -> "
                        + translateExpr(lambda.body())
                        + " )";
            } else if (fn.name().startsWith("flatmap")) {
                FuncDecl lambda = functions.get("lambda_" + fn.name());

                // .iterator() is appended to the translated body so the lambda returns an iterator
                // over the produced list.
                code = (fn.args().get(0) instanceof VarExpr ? ((VarExpr) fn.args().get(0)).name() : generateMapReduceTask(fn.args().get(0)))
                        + ".flatMap( "
                        + lambda.params().get(0).name()
                        + " -> "
                        + translateExpr(lambda.body())
                        + ".iterator() )";
            } else if (fn.name().startsWith("reduce")) {
                FuncDecl lambda = functions.get("lambda_" + fn.name());

                // Reduce lambdas use the first two declared parameters, rendered as (a, b) ->
                // body.
                code = (fn.args().get(0) instanceof VarExpr ? ((VarExpr) fn.args().get(0)).name() : generateMapReduceTask(fn.args().get(0)))
                        + ".reduce( ("
                        + lambda.params().get(0).name()
                        + ", "
                        + lambda.params().get(1).name()
                        + ") -> "
                        + translateExpr(lambda.body())
                        + " )";
            } else {
                // Names are matched by prefix, so map, flatmap or reduce with any suffix is
                // accepted. Anything else stops generation.
                throw new RuntimeException("Expected MapReduce operation, found: " + fn.name());
            }

            return code;
        }

        throw new RuntimeException("Expected MapReduce expression, found: " + mr_expression.accept(new Printer()));
    }

    // TODO: actually use the mapping to generate the right MapReduce tasks
    public String translate(List<BinaryExpr> collect_exprs) {
        // Only this first equality drives generation, and an empty list throws from get(0).
        BinaryExpr exp0 = collect_exprs.get(0);

        String gen_output_rdd;

        // Two right-side forms are accepted: a field read on a mapreduce_exp call, such as
        // mapreduce_exp0(...).f, or the bare call. In both, the called function's body is the
        // chain passed on, and the field name is not used.
        if (exp0.right() instanceof FieldExpr) {
            Expr target = ((FieldExpr) exp0.right()).target();
            if (target instanceof CallExpr) {
                if (((CallExpr) target).name().startsWith("mapreduce_exp")) {
                    FuncDecl fn = functions.get(((CallExpr) target).name());
                    gen_output_rdd = generateMapReduceTask(fn.body());
                } else {
                    throw new RuntimeException("MapReduce collection has unexpected form: " + exp0.right().accept(new Printer()));
                }
            } else {
                throw new RuntimeException("MapReduce collection has unexpected form: " + exp0.right().accept(new Printer()));
            }
        } else if (exp0.right() instanceof CallExpr) {
            if (((CallExpr) exp0.right()).name().startsWith("mapreduce_exp")) {
                FuncDecl fn = functions.get(((CallExpr) exp0.right()).name());
                gen_output_rdd = generateMapReduceTask(fn.body());
            } else {
                throw new RuntimeException("MapReduce collection has unexpected form: " + exp0.right().accept(new Printer()));
            }
        } else {
            throw new RuntimeException("MapReduce collection has unexpected form: " + exp0.right().accept(new Printer()));
        }

        return gen_output_rdd + "\n";
    }

    @Override
    public String translate(Expr e) {
        if (e instanceof BinaryExpr) {
            List<BinaryExpr> collect_exprs = new ArrayList<BinaryExpr>();
            Stack<BinaryExpr> exprs = new Stack<BinaryExpr>();

            exprs.push((BinaryExpr) e);

            while (!exprs.empty()) {
                BinaryExpr expr = exprs.pop();

                if (expr.op() == BinaryExpr.Op.AND) {
                    if (expr.left() instanceof BinaryExpr && expr.right() instanceof BinaryExpr) {
                        exprs.push((BinaryExpr) expr.left());
                        exprs.push((BinaryExpr) expr.right());
                    } else {
                        throw new RuntimeException("PC has an unexpected form: " + e.accept(new Printer()));
                    }
                } else if (expr.op() == BinaryExpr.Op.EQ) {
                    collect_exprs.add(expr);
                } else {
                    throw new RuntimeException("PC has an unexpected form: " + e.accept(new Printer()));
                }
            }

            return translate(collect_exprs);
        }

        throw new RuntimeException("PC has an unexpected form: " + e.accept(new Printer()));
    }
}
