/*
 * Holds one static float, qrnScroll, shared by all callers.
 */
package app.settings;

public final class ScrollOffsetHolder {
    public static float qrnScroll;
}
