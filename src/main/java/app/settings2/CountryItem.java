/*
 * Pair of strings for one country row; CountryAdapter displays only first.
 */
package app.settings2;

public final class CountryItem {
    public String first;
    public String second;
}
