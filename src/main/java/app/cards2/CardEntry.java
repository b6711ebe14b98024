/*
 * Mutable pair of a string value and its integer index.
 */
package app.cards2;

public final class CardEntry {

    public String value;
    public int index;

}
