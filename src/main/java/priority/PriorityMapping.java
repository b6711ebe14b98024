/*
 * Two-way lookup between three Priority constants and the integers 0, 1 and 2. It is built once in
 * the static block, and unmapped input throws in either direction.
 */
package priority;

import android.util.SparseArray;

import java.util.HashMap;

import transport.Priority;

/**
 * Utility class for mapping {@code Priority} objects to/from integer values.
 */
public final class PriorityMapping {

    public static final SparseArray<Priority> priorityByValue = new SparseArray<Priority>();
    public static final HashMap<Priority, Integer> valueByPriority = new HashMap<Priority, Integer>();

    static {
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);
        // The reverse table is filled from the forward map, so each integer maps back to exactly
        // one Priority as long as the forward values stay distinct.
        for (Priority priority : valueByPriority.keySet()) {
            priorityByValue.append(valueByPriority.get(priority).intValue(), priority);
        }
    }

    public static int toValue(Priority priority) {
        Integer value = valueByPriority.get(priority);
        // A null Priority, or a constant absent from the static block, finds no entry here and
        // becomes an IllegalStateException.
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return value;
    }

    public static Priority fromValue(int value) {
        Priority priority = priorityByValue.get(value);
        // Any value other than 0, 1 or 2 gets null from the SparseArray and throws.
        if (priority == null) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return priority;
    }
}
