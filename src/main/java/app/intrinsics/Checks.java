package app.intrinsics;

/** Null checks that compiled Kotlin code makes at its boundaries. */
public final class Checks {
    private Checks() {
    }

    public static void throwUninitialized(String property) {
        throw new IllegalStateException("lateinit property " + property + " has not been initialized");
    }
}
