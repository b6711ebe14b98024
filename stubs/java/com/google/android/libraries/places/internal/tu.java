// Stand-in for an internal class of the Places SDK's network channel that the app's code reaches by
// its obfuscated name (a call's or channel's status). There is no Places server here, so no channel is ever opened.
package com.google.android.libraries.places.internal;

public final class tu {
    public final String description;

    public tu(String description) {
        this.description = description;
    }
}
