package app.workspec;

/** The id of a piece of work whose execution the scheduler's listeners are told of. */
public final class WorkGenerationalId {
}
