/*
 * Holds two public static int arrays with fixed values, read by other code; there are no methods
 * or state.
 */
package app.theme;

public final class ThemeAttrs {
    public static final int[] colorAttrs = new int[]{
        2130969237,
        2130969712
    };

    public static final int[] styleableAttrs = new int[]{
        16842931,
        2130969253,
        2130969254,
        2130969255,
        2130969304,
        2130969314,
        2130969315
    };
}
