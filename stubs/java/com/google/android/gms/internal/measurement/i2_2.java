// Stand-in for Firebase Analytics' measurement service.
package com.google.android.gms.internal.measurement;

public final class i2_2 implements Runnable {
    public i2_2(v2_2 host, String origin, String name, Object value, boolean setOnDevice) {
    }

    @Override
    public void run() {
        // Nothing is sent: there is no analytics service here.
    }
}
