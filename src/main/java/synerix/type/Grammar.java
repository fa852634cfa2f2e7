package synerix.type;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The rules of a grammar by name, in the order they were added.
 */
public class Grammar {
    protected Map<String, Rule> rules = new LinkedHashMap<String, Rule>();

    public void addRule(Rule r) {
        rules.put(r.name(), r);
    }

    public boolean hasRule(String name) {
        return rules.containsKey(name);
    }

    public Rule getRule(String name) {
        return rules.get(name);
    }

    /**
     * A fresh map of every rule name to 0, for counting how deep each rule is unrolled.
     */
    public Map<String, Integer> getCounter() {
        Map<String, Integer> counter = new HashMap<String, Integer>();
        for (String name : rules.keySet()) {
            counter.put(name, 0);
        }
        return counter;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Rule r : rules.values()) {
            sb.append(r).append("\n");
        }
        return sb.toString();
    }
}
