package app.common;

/** Argument checks. */
public final class Checks {
    private Checks() {
    }

    /** Throws a NullPointerException for a null value; returns the value otherwise. */
    public static <T> T notNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
