package app.layout;

import app.solver.SolverVariable;

/** One side of a widget that constraints attach to, with its margin and its solver variable. */
public class ConstraintAnchor {
    public final ConstraintWidget owner;
    public int margin;
    public SolverVariable solverVariable;

    public ConstraintAnchor(ConstraintWidget owner) {
        this.owner = owner;
    }
}
