/*
 * Adds a list of child widgets to a widget and walks that tree: solveChildren recurses only into
 * children that are themselves containers, while addChildrenToSolver runs the inherited step and
 * then forwards the cache to every child.
 */
package app.layout;

import java.util.ArrayList;

import y.Cache;

public class WidgetContainer extends ConstraintWidget {
    public ArrayList<ConstraintWidget> children = new ArrayList<ConstraintWidget>();

    public void solveChildren() {
        if (children == null) return;
        final int cCount = children.size();
        for (int i = 0; i < cCount; i++) {
            ConstraintWidget widget = children.get(i);
            if (widget instanceof WidgetContainer) ((WidgetContainer) widget).solveChildren();
        }
    }

    @Override
    public void reset() {
        children.clear();
        super.reset();
    }

    @Override
    public final void addChildrenToSolver(Cache cache) {
        super.addChildrenToSolver(cache);
        // The size is read once, so any children added during the loop are not visited.
        final int cCount = children.size();
        for (int i = 0; i < cCount; i++) {
            ConstraintWidget widget = children.get(i);
            widget.addChildrenToSolver(cache);
        }
    }

}
