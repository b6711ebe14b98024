// Stand-in for an internal class of the Places SDK's network channel.
package com.google.android.libraries.places.internal;

import java.util.concurrent.atomic.AtomicReference;

public class o00 {
    public final AtomicReference<Object> a = new AtomicReference<>();
    public final t00 d;

    public o00(t00 core) {
        this.d = core;
    }
}
