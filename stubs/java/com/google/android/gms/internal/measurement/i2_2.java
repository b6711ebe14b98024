// Stand-in for Firebase Analytics' measurement service.
package com.google.android.gms.internal.measurement;

public final class i2_2 implements Runnable {
    public final v2_2 host;
    public final String origin;
    public final String name;
    public final Object value;
    public final boolean setOnDevice;

    public i2_2(v2_2 host, String origin, String name, Object value, boolean setOnDevice) {
        this.host = host;
        this.origin = origin;
        this.name = name;
        this.value = value;
        this.setOnDevice = setOnDevice;
    }

    @Override
    public void run() {
        // Nothing is sent: there is no analytics service here.
    }
}
