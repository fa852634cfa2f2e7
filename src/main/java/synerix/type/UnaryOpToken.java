/*
 * A named unary operator over one operand statement; MLPrinter maps the name to negation or
 * logical not through the analysis.
 */
package synerix.type;

public class UnaryOpToken extends Token {
    protected String name;
    protected Stmt operand;
    
    public UnaryOpToken(String n, Stmt arg) {
        name = n;
        operand = arg;
    }
    

    @Override
    public Token_Type getType() {
        return Token_Type.UnaryOp;
    }

    public String getName() {
        return name;
    }

    public Stmt getOperand() {
        return operand;
    }

    @Override
    public boolean containsVar(String varID) {
        return operand.containsVar(varID);
    }

    @Override
    public String toString() {
        // The name and the operand list are joined without a separator, so name - with operand [x]
        // prints as -[x].
        return name + operand;
    }
    
}
