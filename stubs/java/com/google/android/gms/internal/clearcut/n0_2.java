// Stand-in for clearcut's internal copy of protobuf's int list.
package com.google.android.gms.internal.clearcut;

import java.util.ArrayList;

public final class n0_2 extends ArrayList<Integer> implements r0_2 {
    /** Appends the value. */
    public void f(int value) {
        add(value);
    }
}
