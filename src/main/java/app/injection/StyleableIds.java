/*
 * Holds a fixed, shared array of two integer resource identifiers.
 */
package app.injection;

public final class StyleableIds {
    public static final int[] styleableIds = {2130969412, 2130969418};
}
