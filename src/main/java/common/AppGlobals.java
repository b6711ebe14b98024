package common;

/** Flags shared across the app's screens. */
public final class AppGlobals {
    /** Whether the tasbih counter's save button saves the counts instead of opening the history. */
    public static boolean saveBeforeHistory;

    private AppGlobals() {}
}
