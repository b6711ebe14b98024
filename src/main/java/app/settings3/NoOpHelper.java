/*
 * Holds one static method whose body is empty, so calling it does nothing.
 */
package app.settings3;

public final class NoOpHelper {

    /** Intentionally empty. */
    public static void doNothing() {}
}
