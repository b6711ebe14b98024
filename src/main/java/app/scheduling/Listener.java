package app.scheduling;

import app.workspec.WorkGenerationalId;

/** Hears that a piece of work has finished running, and whether it must be rescheduled. */
public interface Listener {
    void onExecuted(WorkGenerationalId id, boolean needsReschedule);
}
