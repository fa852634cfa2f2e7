/*
 * Expands the grammar's postcondition rule, and an optional invariant rule, into lordevio
 * expressions in which a ChooseExpr stands for a set of alternatives. Each rule yields its
 * terminal options, plus its recursive options while a per-rule counter stays under the rule's
 * bound. Each option's tokens are turned into expression text, joined with its literal text and
 * parsed again. Keyword tokens become variables from the code analysis or from a function's
 * parameters, and function-declaration tokens become FuncDecl objects kept in fns and referenced
 * by name.
 */
package synerix.codegen;

import synerix.CodeAnalysis;
import synerix.type.BinaryOpToken;
import synerix.type.ForToken;
import synerix.type.FuncDeclToken;
import synerix.type.Grammar;
import synerix.type.KeywordToken;
import synerix.type.LiteralToken;
import synerix.type.Rule;
import synerix.type.Stmt;
import synerix.type.Token;
import synerix.type.UnaryOpToken;
import synerix.type.VarToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lordevio.Expr;
import lordevio.Printer;
import lordevio.bool.BinaryExpr;
import lordevio.bool.BoolLitExpr;
import lordevio.bool.ChooseExpr;
import lordevio.bool.FuncDecl;
import lordevio.bool.NotExpr;
import lordevio.bool.Program;
import lordevio.bool.VarExpr;
import lordevio.integer.NegExpr;
import lordevio.parser.Util;

public class MLPrinter {
    protected boolean debug = false;
    protected Grammar grammar;
    protected CodeAnalysis analysis;
    protected final String PcRuleName = "$PC<bool>";
    protected final String InvRuleName = "$INV<bool>";
    /**
     * Function declarations collected while converting FuncDecl tokens, keyed by name; a later one
     * with the same name replaces the earlier, and entries accumulate across getPcBody and
     * getInvBody calls.
     */
    protected Map<String, FuncDecl> fns;

    public MLPrinter(CodeAnalysis codeAnalysis, Grammar grammarDef) {
        grammar = grammarDef;
        analysis = codeAnalysis;
        fns = new HashMap<String, FuncDecl>();

        // Validate grammar to be ML-usable
        if(!grammar.hasRule(PcRuleName)) {
            throw new RuntimeException("No rule for postcondition found in grammar.");
        }
    }

    public Map<String, FuncDecl> getGrammarFuncs() {
        return fns;
    }

    /**
     * toML on a rule never returns an empty list, because it throws instead, so a single
     * alternative is returned as is and several become a ChooseExpr.
     */
    public Expr getPcBody() {
        Map<String, Integer> unroll_counter = grammar.getCounter();

        List<Expr> choices = toML(grammar.getRule(PcRuleName), analysis.getVars(), unroll_counter);
        Expr pcBody = (choices.size() > 1) ? new ChooseExpr(choices) : choices.get(0);

        return pcBody;
    }

    public Expr getInvBody() {
        if(!grammar.hasRule(InvRuleName))
            return new BoolLitExpr(true);
        
        Map<String, Integer> unroll_counter = grammar.getCounter();

        List<Expr> choices = toML(grammar.getRule(InvRuleName), analysis.getVars(), unroll_counter);
        Expr invBody = (choices.size() > 1) ? new ChooseExpr(choices) : choices.get(0);

        return invBody;
    }

    /**
     * Returns the alternatives of rule r. The count is raised before options are converted, so
     * nested references, which get copies of the map, see it. With bound 2, visits seeing counts 0
     * and 1 add recursive options, and a visit seeing 2 yields only terminals, which ends the
     * recursion. The map needs an entry for every rule reached, since its value is unboxed.
     */
    private List<Expr> toML(Rule r, Map<String, Set<String>> params, Map<String, Integer> unroll_counter) {
        List<Expr> opts = new ArrayList<Expr>();

        int curr_unrolls = unroll_counter.get(r.name());
        unroll_counter.put(r.name(), unroll_counter.get(r.name()) + 1);

        opts.addAll(toML(r.terminalOptions(), params, unroll_counter));

        // At the bound only terminal options are offered; if every one of them failed, the rule
        // has no alternatives and this throws.
        if(r.unrollBound() <= curr_unrolls) {
            if(opts.isEmpty()) throw new RuntimeException("No options found for rule: " + r.name());
            return opts;
        }

        opts.addAll(toML(r.recursiveOptions(), params, unroll_counter));
        if(opts.isEmpty()) throw new RuntimeException("No options found for rule: " + r.name());
        
        return opts;
    }

    /**
     * Options are converted independently, and one that throws is skipped. The result may
     * therefore be empty, and the rule-level caller treats that as an error.
     */
    private List<Expr> toML(List<Stmt> options, Map<String, Set<String>> params, Map<String, Integer> unroll_counter) {
        List<Expr> out = new ArrayList<Expr>();

        for (Stmt opt : options) {
            try {
                out.add(toML(opt, params, unroll_counter));
            } catch (Exception e) {
                if (debug)
                    System.out.println("Exception: " + e.getMessage());
            }
        }

        return out;
    }

    /**
     * Literal tokens are copied as written, every other token is converted and printed, and the
     * joined text is parsed into one expression. A printed ChooseExpr thus becomes part of the
     * surrounding expression.
     */
    private Expr toML(Stmt opt, Map<String, Set<String>> params, Map<String, Integer> unroll_counter) throws Exception {
        String code = "";
        
        for(Token tkn : opt.getTokens()) {
            if(tkn.getType() == Token.Token_Type.Literal) {
                LiteralToken litTkn = (LiteralToken) tkn;
                code += litTkn.getLiteral();
                continue;
            }

            // The same counter map goes to every token of the option; binary, unary, rule and
            // function tokens copy it before recursing, so siblings do not use up each other's
            // unrolls.
            code += toML(tkn, params, unroll_counter).accept(new Printer());
        }

        return Util.parse(code, false);
    }

    private Expr toML(Token tkn, Map<String, Set<String>> params, Map<String, Integer> unroll_counter) throws Exception {
        List<Expr> choices = new ArrayList<>();

        switch(tkn.getType()) {
            case BinaryOp:
                BinaryOpToken bopTkn = (BinaryOpToken) tkn;
                // Each operand gets its own copy of the counter, so unrolls in the left operand do
                // not shrink the budget of the right.
                Expr operandL = toML(bopTkn.getOperandL(), params, new HashMap<String, Integer>(unroll_counter));
                Expr operandR = toML(bopTkn.getOperandR(), params, new HashMap<String, Integer>(unroll_counter));

                // One alternative is built per operator the analysis allows for this token name.
                // For + and - this gives a choice between L + R and L - R over the same operand
                // expressions.
                for (BinaryExpr.Op op : analysis.getBinaryOps(bopTkn.getName())) {
                    choices.add(new BinaryExpr(operandL, op, operandR));
                }

                if (choices.isEmpty())
                    throw new Exception("No options found for token: " + bopTkn);

                return (choices.size() > 1) ? new ChooseExpr(choices) : choices.get(0);

            case UnaryOp:
                UnaryOpToken uopTkn = (UnaryOpToken) tkn;
                Expr operand = toML(uopTkn.getOperand(), params, new HashMap<String, Integer>(unroll_counter));

                // Negation is checked first, so a name the analysis accepts as both becomes a
                // NegExpr.
                if(analysis.negOp(uopTkn.getName())) {
                    return new NegExpr(operand);
                } else if(analysis.notOp(uopTkn.getName())) {
                    return new NotExpr(operand);
                } else {
                    throw new RuntimeException("No options found for token: " + uopTkn);
                }
            
            case Keyword:
                KeywordToken keywTkn = (KeywordToken) tkn;

                // params maps a keyword, such as the @VARS<type> keys built by getParams, to the
                // identifiers it may stand for; each identifier becomes one alternative.
                if(params.containsKey(keywTkn.getKeyword())) {
                    for(String id: params.get(keywTkn.getKeyword())) {
                        choices.add(new VarExpr(id));
                    }

                    if (choices.isEmpty())
                        throw new RuntimeException("No options found for token: " + keywTkn);

                    return (choices.size() > 1) ? new ChooseExpr(choices) : choices.get(0);
                } else {
                    throw new RuntimeException("Rule not found for non-terminal: " + keywTkn);
                }
            
            case Var:
                VarToken varTkn = (VarToken) tkn;

                if(grammar.hasRule(varTkn.getId())) {
                    Rule rule = grammar.getRule(varTkn.getId());
                    choices.addAll(toML(rule, params, new HashMap<String, Integer>(unroll_counter)));

                    if (choices.isEmpty())
                        throw new RuntimeException("No options found for token: " + varTkn);

                    return (choices.size() > 1) ? new ChooseExpr(choices) : choices.get(0);
                } else {
                    throw new RuntimeException("Rule not found for non-terminal: " + varTkn);
                }
            
            case FuncDecl: {
                FuncDeclToken fdeclTkn = (FuncDeclToken) tkn;

                if(grammar.hasRule(fdeclTkn.getFnName())){
                    Rule rule = grammar.getRule(fdeclTkn.getFnName());
                    // The function's rule is expanded with its own parameters as the variable
                    // sets, so keywords in its body resolve to those parameters rather than the
                    // caller's variables.
                    choices.addAll(toML(rule, getParams(rule), new HashMap<String, Integer>(unroll_counter)));

                    if (choices.isEmpty())
                        throw new RuntimeException("No options found for token: " + fdeclTkn);

                    List<Expr> refChoices = new ArrayList<>();

                    for (Expr choice : choices) {
                        // Each alternative is printed and parsed again as a program, and its first
                        // function is stored in fns; the token itself becomes a reference to that
                        // function's name.
                        Program funcWrapper = (Program) Util.parse(choice.accept(new Printer()), false);
                        FuncDecl fn_decl = funcWrapper.functions().get(0);
                        VarExpr fn_ref = new VarExpr(fn_decl.name());

                        refChoices.add(fn_ref);
                        fns.put(fn_decl.name(), fn_decl);
                    }

                    return (refChoices.size() > 1) ? new ChooseExpr(refChoices) : refChoices.get(0);
                } else {
                    throw new RuntimeException("Rule not found for non-terminal: " + fdeclTkn);
                }
            }

            case For:
                ForToken forTkn = (ForToken) tkn;
                Expr expr;
                List<Expr> varSet;

                try {
                    // The set is converted with the caller's map itself, not a copy. If conversion
                    // fails, the loop holds vacuously and yields true.
                    expr = toML(forTkn.getVarSet(), params, unroll_counter);
                } catch (Exception e) {
                    return new BoolLitExpr(true);
                }

                if (expr instanceof ChooseExpr) 
                    varSet = ((ChooseExpr) expr).args();
                else
                    varSet = Arrays.asList(expr);

                List<Expr> asserts = new ArrayList<>();

                for(Expr var: varSet) {
                    // Each element's printed text replaces the loop variable. A failure here
                    // propagates, so the list-level toML drops the enclosing option.
                    asserts.add(toML(forTkn.getAssert(var), params, unroll_counter));
                }
                
                if(asserts.isEmpty())
                    return new BoolLitExpr(true);
                
                // Assertions are joined left to right, so elements a, b and c give (a AND b) AND
                // c.
                Expr ret = asserts.get(0);
                for (int i = 1; i < asserts.size(); i++) {
                    ret = new BinaryExpr(ret, BinaryExpr.Op.AND, asserts.get(i));
                }
                
                return ret;
            
            default:
                throw new RuntimeException("Unknown token type: " + tkn.getType());
        }
    }

    private Map<String, Set<String>> getParams(Rule rule) {
        Map<String, Set<String>> vars = new HashMap<String, Set<String>>();
        Stmt funcTkns = rule.terminalOptions().get(0);
        String code = funcTkns.getToken(0) + "true";
        Program funcWrapper = (Program) Util.parse(code, false);
        FuncDecl fn_decl = funcWrapper.functions().get(0);

        for (VarExpr param : fn_decl.params()) {
            if (!vars.containsKey("@VARS<" + param.type() + ">")) {
                vars.put("@VARS<" + param.type() + ">", new HashSet<String>());
            }

            vars.get("@VARS<" + param.type() + ">").add(param.name());
        }

        return vars;
    }
}
