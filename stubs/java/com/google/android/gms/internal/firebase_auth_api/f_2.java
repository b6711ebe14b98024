// Stand-in for Firebase Auth's internal copy of protobuf's int list.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.ArrayList;

public final class f_2 extends ArrayList<Object> implements h<Object> {
    /** Appends the value. */
    public void f(int value) {
        add(value);
    }
}
