/*
 * A token whose text is looked up as a key in MLPrinter's map of variable sets.
 */
package synerix.type;

public class KeywordToken extends Token {
    String keyword;

    public KeywordToken(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public Token_Type getType() {
        return Token_Type.Keyword;
    }

    @Override
    public boolean containsVar(String varID) {
        // Matches only when the whole keyword text equals the identifier.
        return keyword.equals(varID);
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    public String toString() {
        return keyword;
    }
}
