/*
 * A loop token binding an identifier to each element of a token-described set, with a statement to
 * assert for each element; MLPrinter joins the instantiated statements with AND.
 */
package synerix.type;

import java.util.ArrayList;

import lordevio.Expr;
import lordevio.Printer;

public class ForToken extends Token {
    protected String varID;
    protected Token varSet;
    protected Stmt stmt;

    public ForToken(String id, Token vset, Stmt s) {
        varID = id;
        varSet = vset;
        stmt = s;
    }

    public String getVarID() {
        return varID;
    }

    public Token getVarSet() {
        return varSet;
    }

    public Stmt getStmt() {
        return stmt;
    }

    /**
     * Builds a new statement in which each top-level token whose text equals the loop identifier
     * becomes a literal holding the element's printed form. Tokens nested inside operators are not
     * searched, and the stored statement keeps its own tokens.
     */
    public Stmt getAssert(Expr var) {
        ArrayList<Token> tkns = new ArrayList<>();

        for(Token tkn: stmt.getTokens()) {
            if(varID.equals(tkn.toString())) {
                tkns.add(new LiteralToken(var.accept(new Printer())));
            } else
                tkns.add(tkn);
        }

        return new Stmt(tkns);
    }

    @Override
    public Token_Type getType() {
        return Token_Type.For;
    }

    @Override
    public boolean containsVar(String varID) {
        return varSet.containsVar(varID) || stmt.containsVar(varID);
    }

    @Override
    public String toString() {
        return "FOR (" + varID + " : " + varSet + " do " + stmt + " )";
    }

}
