/*
 * The LocationServices API uses this factory to build its client. b returns a new
 * LocationApiClient from the context, looper, settings and both callback objects. apiOptions is
 * cast to d_2.c_2 but not used further, so any other type throws ClassCastException.
 */
package app.location;

import android.content.Context;
import android.os.Looper;

public final class LocationClientFactory 
extends com.google.android.gms.common.api.a_2.a_3{

    @Override
    public final com.google.android.gms.common.api.a_2.f_2 b(Context context, Looper looper, com.google.android.gms.common.internal.f_2 settings, Object apiOptions, com.google.android.gms.common.api.internal.a0_2 callbacks, com.google.android.gms.common.api.internal.a0_2 failedListener) {
        com.google.android.gms.common.api.a_2.d_2.c_2 options = (com.google.android.gms.common.api.a_2.d_2.c_2) apiOptions;
        return new LocationApiClient(context, looper, settings, callbacks, failedListener);
    }
}
