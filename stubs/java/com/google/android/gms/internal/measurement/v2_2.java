// Stand-in for Firebase Analytics' measurement service.
package com.google.android.gms.internal.measurement;

public class v2_2 {
    /** Queues a measurement task: there is no analytics service, so it is dropped. */
    public void b(Runnable task) {
    }
}
