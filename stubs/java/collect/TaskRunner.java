// Stand-in for the immutable lists that Google Play Billing bundles (names as the app calls
// them): the lists the app hands to the billing stand-in's parameter builders.
package collect;

import java.util.AbstractList;

/** An immutable list. */
public abstract class TaskRunner<E> extends AbstractList<E> {
}
