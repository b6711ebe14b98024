// Stand-in for Firebase Auth's internal copy of protobuf's unknown field set.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.ArrayList;
import java.util.List;

public final class x0_2 {
    public final List<Integer> tags = new ArrayList<>();
    public final List<Object> values = new ArrayList<>();

    /** A new, empty set. */
    public static x0_2 a() {
        return new x0_2();
    }

    /** Stores a field under its tag. */
    public void c(int tag, Object value) {
        tags.add(tag);
        values.add(value);
    }
}
