/*
 * Exposes a fixed table of eleven int identifiers through one static array for other code to
 * index.
 */
package app.theme2;

public final class ThemeAttrs {
    public static final int[] attrIds = new int[]{2130969965, 2130969966, 2130969967, 2130969968, 2130969969, 2130969970, 2130969971, 2130969972, 2130969973, 2130969974, 2130969975};
}
