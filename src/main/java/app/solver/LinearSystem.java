package app.solver;

import java.util.HashMap;
import java.util.Map;

/** A system of equations over layout variables; each object (an anchor) gets one variable. */
public class LinearSystem {
    private final Map<Object, SolverVariable> variables = new HashMap<>();

    /** The variable of the object, created on first use. */
    public SolverVariable createObjectVariable(Object anchor) {
        SolverVariable variable = variables.get(anchor);
        if (variable == null) {
            variable = new SolverVariable();
            variables.put(anchor, variable);
        }
        return variable;
    }

    /** Adds variable = value, fixing the variable's value. */
    public void addEquality(SolverVariable variable, int value) {
        variable.computedValue = value;
    }
}
