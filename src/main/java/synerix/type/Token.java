/*
 * Base for grammar tokens; getType tells MLPrinter which subclass to cast a token to.
 */
package synerix.type;

public abstract class Token {

    public abstract Token_Type getType();

    public abstract boolean containsVar(String varID);

    @Override
    public abstract String toString();

    public enum Token_Type {
        Var,
        FuncDecl,
        Keyword,
        BinaryOp,
        UnaryOp,
        For,
        Literal
    }
}
