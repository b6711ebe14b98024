// Stand-in for an internal class of the Places SDK's network channel.
package com.google.android.libraries.places.internal;

public final class m20 {
    public final m30 h;

    public m20(m30 manager) {
        this.h = manager;
    }
}
