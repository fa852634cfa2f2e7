/*
 * A token naming another grammar rule, which MLPrinter replaces with that rule's alternatives;
 * containsVar matches its exact identifier.
 */
package synerix.type;

public class VarToken extends Token {
    String id;

    public VarToken(String id) {
        this.id = id;
    }

    @Override
    public Token_Type getType() {
        return Token_Type.Var;
    }

    @Override
    public boolean containsVar(String varID) {
        return id.equals(varID);
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return id;
    }
}
