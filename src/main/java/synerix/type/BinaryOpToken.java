/*
 * A named binary operator token holding two operand statements; MLPrinter converts each operand
 * and asks the analysis which operators the name stands for.
 */
package synerix.type;

public class BinaryOpToken extends Token {
    protected String name;
    protected Stmt operandL;
    protected Stmt operandR;

    public BinaryOpToken(String n, Stmt arg1, Stmt arg2) {
        name = n;
        operandL = arg1;
        operandR = arg2;
    }

    @Override
    public Token_Type getType() {
        return Token_Type.BinaryOp;
    }

    public String getName() {
        return name;
    }

    public Stmt getOperandL() {
        return operandL;
    }

    public Stmt getOperandR() {
        return operandR;
    }

    @Override
    public boolean containsVar(String varID) {
        // True when either operand statement mentions the identifier, searched through the
        // operands' tokens recursively.
        return operandL.containsVar(varID) || operandR.containsVar(varID);
    }

    @Override
    public String toString() {
        return name + "[" + operandL + " , " + operandR + "]";
    }

}
