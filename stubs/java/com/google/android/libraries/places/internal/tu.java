// Stand-in for an internal class of the Places SDK's network channel.
package com.google.android.libraries.places.internal;

public final class tu {
    public tu(String description) {
    }
}
