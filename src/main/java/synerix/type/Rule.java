/*
 * A grammar rule with separate terminal and recursive alternatives and an unroll bound; MLPrinter
 * offers the recursive ones only while the rule's expansion count along a path is below the bound.
 */
package synerix.type;

import java.util.ArrayList;
import java.util.List;

public class Rule {
    protected String r_name;

    protected List<Stmt> terminal_options;
    protected List<Stmt> recursive_options;
    protected int unroll_bound;

    /**
     * Recursive options come before terminal ones in the arguments. Both lists are copied here,
     * but the getters hand out those copies directly, so callers can change them.
     */
    public Rule(String n, int bnd, List<Stmt> rec_opts, List<Stmt> term_opts) {
        r_name = n;
        recursive_options = new ArrayList<Stmt>(rec_opts);
        terminal_options = new ArrayList<Stmt>(term_opts);
        unroll_bound = bnd;
    }

    public String name() {
        return r_name;
    }

    public List<Stmt> terminalOptions() {
        return terminal_options;
    }

    public List<Stmt> recursiveOptions() {
        return recursive_options;
    }

    public int unrollBound() {
        return unroll_bound;
    }

    @Override
    public String toString() {
        return r_name + " [" + unroll_bound + "] := " + recursive_options + " : " + terminal_options;
    }
}
