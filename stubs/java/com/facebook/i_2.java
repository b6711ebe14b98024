// Stand-in for the Facebook SDK's graph request batch.
package com.facebook;

import java.util.ArrayList;

public final class i_2 {
    /** Hears the end of a whole batch. */
    public interface a_2 {
        void b(i_2 batch);
    }

    /** The batch callbacks, in the order they were added. */
    public final ArrayList<a_2> e = new ArrayList<>();
}
