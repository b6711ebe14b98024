package app.settings3;

/**
 * Shared holder for a scale value.
 */
public final class ScaleHolder {

    /**
     * Static and mutable, written and read with no synchronization.
     */
    public static float scale;
}
