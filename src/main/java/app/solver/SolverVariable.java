package app.solver;

/** A variable of a linear system, with the value the system computed for it. */
public class SolverVariable {
    public int computedValue;
}
