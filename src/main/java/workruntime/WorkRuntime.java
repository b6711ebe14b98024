package workruntime;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the pieces of work enqueued in this process, each under its id.
 */
public final class WorkRuntime {
    public final Map<String, Runnable> workById = new LinkedHashMap<>();
}
