// Stand-in for an internal class of the Places SDK's network channel.
package com.google.android.libraries.places.internal;

public final class f30 {
    public final Object a;
    public final Object b;
    public final Object c;

    public f30(Object a, Object b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
