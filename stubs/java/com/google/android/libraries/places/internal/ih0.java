// Stand-in for an internal request client of the Places SDK.
package com.google.android.libraries.places.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ih0 {
    /** Sends a request of the given kind and text: it fails, as no server is reachable. */
    public Task<Object> a(int kind, String text) {
        return Tasks.forException(new IllegalStateException("No Places server"));
    }
}
