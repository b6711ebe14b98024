/*
 * Immutable pair of an integer index and its text.
 */
package app.common;

public final class IndexTextPair {
    public final int index;
    public final String text;

    public IndexTextPair(int index, String text) {
        this.index = index;
        this.text = text;
    }
}
