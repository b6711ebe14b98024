package workcalls;

import workruntime.WorkRuntime;

/**
 * Calls made on a WorkRuntime.
 */
public final class WorkCalls {
    private WorkCalls() {}

    /** Runs the work held under id, once: it leaves the runtime before it runs. */
    public static void runById(WorkRuntime runtime, String id) {
        Runnable work = runtime.workById.remove(id);
        if (work != null) work.run();
    }
}
