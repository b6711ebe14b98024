/*
 * Inherits all behaviour and state from ReferenceGroup and adds nothing of its own.
 */
package app.layout;

public class Barrier extends ReferenceGroup {
    public Barrier() {
    }
}
