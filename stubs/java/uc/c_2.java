// Stand-in for the Play in-app update library.
package uc;

import com.google.android.gms.internal.measurement.y5_2;

/** Provides the update manager, one per component. */
public final class c_2 {
    private final y5_2 client;
    private Object manager;

    public c_2(y5_2 client) {
        this.client = client;
    }

    public synchronized Object zza() {
        if (manager == null) manager = tc.b_2.create(client.a);
        return manager;
    }
}
