package app.priority;

import dramerex.PrefixJoin;

import android.util.SparseArray;

import transport.Priority;

import java.util.HashMap;

/**
 * Represents a mapping of Priority to an integer value.
 */
public final class PriorityMapping {

    /**
     * The two maps must stay inverse to each other. Each value must be unique, or the reverse
     * entry gets overwritten. SparseArray.append accepts keys in any order, so HashMap iteration
     * order does not matter.
     */
    public static final SparseArray<Priority> valueToPriority = new SparseArray<>();
    public static final HashMap<Priority, Integer> priorityToValue = new HashMap<>();

    static {
        priorityToValue.put(Priority.DEFAULT, 0);
        priorityToValue.put(Priority.VERY_LOW, 1);
        priorityToValue.put(Priority.HIGHEST, 2);

        // Build the reverse mapping from value to priority.
        for (Priority priority : priorityToValue.keySet()) {
            valueToPriority.append(priorityToValue.get(priority), priority);
        }
    }


    /**
     * Get the integer value for a priority.
     */
    public static int getValue(Priority priority) {
        Integer mappedValue = priorityToValue.get(priority);

        // Only DEFAULT, VERY_LOW and HIGHEST are mapped. Any other priority is reported as a state
        // error, not an argument error.
        if (mappedValue == null) {
            throw new IllegalStateException(
                    "PriorityMapping is missing known Priority value " + priority);
        }

        return mappedValue;
    }

    /**
     * Get the priority associated with the value.
     */
    public static Priority fromValue(int value) {
        Priority mappedPriority = valueToPriority.get(value);

        // Any value outside 0 to 2 is rejected as bad input.
        if (mappedPriority == null) {
            throw new IllegalArgumentException(PrefixJoin.prefixed(value, "Unknown Priority for value "));
        }

        return mappedPriority;
    }
}
