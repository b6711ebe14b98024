/*
 * Declares a type with no methods and one shared anonymous instance, EMPTY.
 */
package ui.showcase;

public interface ShowcaseDefaults {
    public static final ShowcaseDefaults EMPTY = new ShowcaseDefaults() {
    };
}
