package items;

/** An entry shown under a label; app.nearby.SortComparator orders such entries by it. */
public class LabeledItem {
    public String label;
}
