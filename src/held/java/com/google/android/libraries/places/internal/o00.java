/*
 * Builds calls for one authority over channel d, choosing the path from a state held in a that
 * starts at the t00.h0 marker. While the marker is set, e runs the channel's queue. If the state
 * is still unset and the channel's E flag is off, e returns an n00 call that it queues there. g
 * installs a state and, when leaving the marker, calls j on each n00 in the channel's A
 * collection.
 */
package com.google.android.libraries.places.internal;

import java.util.Collection;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import tasks.IndexedTask;

public final class o00 extends hq {
    public final t00 d;
    /**
     * Current xr state; e and g compare it with t00.h0 by identity.
     */
    public final AtomicReference a = new AtomicReference<>(t00.h0);
    public final l00 c;
    public final String b;

    public o00(t00 channel, String authority) {
        this.d = channel;
        this.c = new l00(this);
        com.google.android.gms.internal.firebase_auth_api.u2_2.k(authority, "authority");
        this.b = authority;
    }

    @Override
    public final kq e(ot method, gq callOptions) {
        Object current = this.a.get();
        yz pending = t00.h0;
        if (current != pending) {
            return h(method, callOptions);
        }
        av queue = this.d.n;
        queue.c(new IndexedTask(this, 1));
        queue.b();
        // The state is read again after b(), so a state set while the queue ran is used.
        if (this.a.get() != pending) {
            return h(method, callOptions);
        }
        if (this.d.E.get()) {
            return new m00();
        }
        Logger logger = br.a;
        br context = zq.a.c();
        if (context == null) {
            context = br.b;
        }
        n00 call = new n00(this, context, method, callOptions);
        queue.c(new com.google.android.gms.common.api.internal.h0_2(this, call, 2, false));
        queue.b();
        return call;
    }

    @Override
    public final String f() {
        return this.b;
    }

    public final void g(xr state) {
        xr previous = (xr) this.a.get();
        this.a.set(state);
        if (previous == t00.h0) {
            Collection collection = this.d.A;
            if (collection != null) {
                for (n00 call : (Collection<n00>) collection) {
                    call.j();
                }
            }
        }
    }

    public final kq h(ot method, gq callOptions) {
        xr state = (xr) this.a.get();
        if (state == null) {
            return this.c.e(method, callOptions);
        }
        if (state instanceof z00) {
            a10 config = ((z00) state).b;
            // Lookup order is the table keyed by method.b, then the one keyed by method.c, then
            // default a; with no match, callOptions go on unchanged.
            y00 entry = (y00) config.b.get(method.b);
            if (entry == null) {
                entry = (y00) config.c.get(method.c);
            }
            if (entry == null) {
                entry = config.a;
            }
            return this.c.e(method, entry != null ? callOptions.a(y00.g, entry) : callOptions);
        }
        Executor executor = this.d.i;
        return new f00(state, this.c, executor, method, callOptions);
    }
}
