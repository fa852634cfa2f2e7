/*
 * An ordered sequence of tokens forming one alternative of a rule.
 */
package synerix.type;

import java.util.List;

public class Stmt {
    List<Token> tokens;

    /**
     * The given list is stored as passed, not copied.
     */
    public Stmt(List<Token> tkns) {
        tokens = tkns;
    }

    public Token getToken(int index) {
        return tokens.get(index);
    }

    public List<Token> getTokens() {
        return tokens;
    }

    /**
     * An empty statement mentions nothing; otherwise the first token that mentions the identifier
     * ends the search.
     */
    public boolean containsVar(String varID) {
        for(Token tkn: tokens) {
            if(tkn.containsVar(varID))
                return true;
        }

        return false;
    }

    @Override
    public String toString() {
        return tokens.toString();
    }
}
