/*
 * Keeps a small array of child widgets, of which only the first childCount slots are read, and
 * gathers those children and their dependents into a widget group.
 */
package app.layout;

import a0.Grouping;
import a0.WidgetGroup;

import java.util.ArrayList;

public class ReferenceGroup extends ConstraintWidget implements Solvable {

    public ConstraintWidget[] children = new ConstraintWidget[4];
    public int childCount = 0;
    public ReferenceGroup() {
    }
    public final void addDependents(int orientation, WidgetGroup items, ArrayList group) {
        for (int i = 0; i < childCount; i++) {
            ConstraintWidget child = children[i];
            // The contains check keeps a child that is already in the group from being added
            // twice.
            if (!items.widgets.contains(child)) {
                items.widgets.add(child);
            }
        }
        for (int i = 0; i < childCount; i++) {
            Grouping.findDependents(children[i], orientation, group, items);
        }
    }

}
