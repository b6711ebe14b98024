// Stand-in for an internal class of the Places SDK's network channel that the app's code reaches by
// its obfuscated name (a holder of a manager). There is no Places server here, so no channel is ever opened.
package com.google.android.libraries.places.internal;

public final class m20 {
    public final m30 h;

    public m20(m30 manager) {
        this.h = manager;
    }
}
