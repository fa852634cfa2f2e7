/*
 * Raw source text that MLPrinter copies verbatim into an option's code; ForToken creates these to
 * insert printed loop elements, and it never counts as mentioning a variable.
 */
package synerix.type;

public class LiteralToken extends Token {
    protected String literal;
    
    public LiteralToken(String l) {
        literal = l;
    }

    @Override
    public Token_Type getType() {
        return Token_Type.Literal;
    }

    @Override
    public boolean containsVar(String varID) {
        return false;
    }

    public String getLiteral() {
        return literal;
    }
    
    @Override
    public String toString() {
        return literal;
    }
}
