// Stand-in for the immutable lists that Google Play Billing bundles.
package collect;

import java.util.AbstractList;

/** An immutable list. */
public abstract class TaskRunner<E> extends AbstractList<E> {
}
