// Stand-in for an internal listener registry.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.HashSet;

public final class q_2 {
    /** The lock that guards the listeners. */
    public final Object a = new Object();
    /** The listeners. */
    public final HashSet<Object> b = new HashSet<>();
    /** The owner (the channel's core). */
    public final Object d;

    public q_2(Object owner) {
        this.d = owner;
    }

    /** Closes the registry with the given status. */
    public void a(Object status) {
        synchronized (a) {
        }
    }
}
