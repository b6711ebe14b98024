/*
 * Calls the fused location service accepts; FusedLocationProxy carries each one as a single binder
 * transaction. Two of them are deprecated. The methods that return m_2 hand back a value read from
 * the reply, and it may be null.
 */
package app.location;

import android.os.IInterface;

import com.google.android.gms.location.LocationRequest;

import locationapi.LocationQuery;

public interface FusedLocationService extends IInterface {

    void requestLocationUpdates(
            ClientInfo clientInfo,
            LocationRequest request,
			 TaskStatusCallback clientCallbacks
    );

    void removeLocationUpdates(ClientInfo clientInfo,
			TaskStatusCallback callbacks
    );

    com.google.android.gms.common.internal.m_2 requestCancelable(LocationQuery request,
            ClientInfo clientInfo
    );

    @Deprecated
    void flushLocations(SettingsRequest request);

    @Deprecated
    com.google.android.gms.common.internal.m_2 requestCurrentLocation(LocationQuery request,
            LocationStatusCallback callback
    );
}
