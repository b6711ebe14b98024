// Stand-in for clearcut's internal copy of protobuf's unknown field set.
package com.google.android.gms.internal.clearcut;

import java.util.ArrayList;
import java.util.List;

public final class q2_2 {
    public final List<Integer> tags = new ArrayList<>();
    public final List<Object> values = new ArrayList<>();

    /** Stores a field under its tag. */
    public void b(int tag, Object value) {
        tags.add(tag);
        values.add(value);
    }
}
