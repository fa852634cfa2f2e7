/*
 * A token naming a grammar rule whose alternatives are function declarations; it mentions no
 * variables itself, so containsVar is always false.
 */
package synerix.type;

public class FuncDeclToken extends Token {
    String fn_name;

    public FuncDeclToken(String n) {
        fn_name = n;
    }
    
    @Override
    public Token_Type getType() {
        return Token_Type.FuncDecl;
    }

    @Override
    public boolean containsVar(String varID) {
        return false;
    }

    public String getFnName() {
        return fn_name;
    }

    @Override
    public String toString() {
        return fn_name;
    }
}
