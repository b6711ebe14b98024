// Stand-in for the Play in-app update library.
package com.google.android.gms.internal.measurement;

import android.content.Context;

/** The update component's context holder. */
public final class y5_2 {
    public final Context a;

    public y5_2(Context context) {
        this.a = context;
    }
}
