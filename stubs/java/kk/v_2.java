// Stand-in for the Play in-app update library.
package kk;

import com.google.android.gms.internal.measurement.y5_2;

/** The update component: it hands out the update manager's provider. */
public final class v_2 {
    public final Object b;

    public v_2(y5_2 client) {
        this.b = new uc.c_2(client);
    }
}
