/*
 * Client bound to one shared API object, which the static block creates under the name
 * "LocationServices.API" with a LocationClientFactory and a fresh key. The constructor passes its
 * arguments unchanged to the g_2 base.
 */
package app.location;

import android.content.Context;

import androidx.credentials.playservices.HiddenActivity;

public final class LocationServicesClient 
extends com.google.android.gms.common.api.g_2{

    static {
        // Static initialisation runs before any instance exists, so API is already set when a
        // constructor passes it along.
        com.google.android.gms.common.api.a_2.g_2 key = new com.google.android.gms.common.api.a_2.g_2<>();
        API = new com.google.android.gms.common.api.a_2<>("LocationServices.API", new LocationClientFactory(), key);
    }

    public static final com.google.android.gms.common.api.a_2 API;
    public LocationServicesClient(Context context, HiddenActivity activity, com.google.android.gms.common.api.a_2 api, com.google.android.gms.common.api.a_2.d_2 options, com.google.android.gms.common.api.g_2.a_2 settings) {
        super(context, activity, api, options, settings);
    }
}
