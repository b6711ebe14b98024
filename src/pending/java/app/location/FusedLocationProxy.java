/*
 * Client proxy for the fused location service. Each method writes the interface token and its
 * arguments into a fresh parcel and sends it under a fixed transaction code through
 * RemoteBinderProxy. requestLocationUpdates, removeLocationUpdates and flushLocations use
 * transactVoid. requestCancelable and requestCurrentLocation read a binder from the reply and turn
 * it into an m_2 handle. The parcel carries no field names, so the order of writes and the codes
 * must match what the remote side reads.
 */
package app.location;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.internal.r1_2;
import com.google.android.gms.location.LocationRequest;

import locationapi.LocationQuery;

public final class FusedLocationProxy
        extends RemoteBinderProxy
		implements FusedLocationService {

    public FusedLocationProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }

    @Override
    public final void requestLocationUpdates(
            ClientInfo clientInfo,
            LocationRequest request,
			TaskStatusCallback clientCallbacks) {

        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        // The 1 before each parcelable follows the AIDL convention of a non-null marker.
        // clientInfo and request are written without a null check, so a null one throws
        // NullPointerException here.
        parcel.writeInt(1);
        clientInfo.writeToParcel(parcel, 0);
        parcel.writeInt(1);
        request.writeToParcel(parcel, 0);
        // The callback goes as a binder reference rather than a copy, so the service can call it
        // later.
        parcel.writeStrongBinder(clientCallbacks);
        // This uses code 88; removal uses 89. The reply only matters for a possible exception,
        // which transactVoid rethrows.
        transactVoid(parcel, 88);
    }

    @Override
    public final void removeLocationUpdates(ClientInfo clientInfo, TaskStatusCallback callbacks) {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        parcel.writeInt(1);
        clientInfo.writeToParcel(parcel, 0);
        parcel.writeStrongBinder(callbacks);
        transactVoid(parcel, 89);
    }

    @Override
    public final com.google.android.gms.common.internal.m_2 requestCancelable(
            LocationQuery request,
			ClientInfo clientInfo) {

        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        parcel.writeInt(1);
        request.writeToParcel(parcel, 0);
        parcel.writeInt(1);
        clientInfo.writeToParcel(parcel, 0);
        // The reply stays open for reading and is recycled below, once the binder has been taken
        // from it.
        Parcel reply = transactForReply(parcel, 92);
        com.google.android.gms.common.internal.m_2 cancelToken;
        IBinder readStrongBinder = reply.readStrongBinder();

        // A null binder in the reply gives a null handle.
        if (readStrongBinder == null) {
            cancelToken = null;
        } else {
            // When the service lives in this process, queryLocalInterface returns the local object
            // itself, so no proxy is needed. Otherwise the binder and the same descriptor go to a
            // new r1_2.
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken");
            if (queryLocalInterface instanceof com.google.android.gms.common.internal.m_2) {
                cancelToken = (com.google.android.gms.common.internal.m_2) queryLocalInterface;
            } else {
                cancelToken = new r1_2(readStrongBinder,
                        "com.google.android.gms.common.internal.ICancelToken");
            }
        }
        reply.recycle();
        return cancelToken;
    }

	@Deprecated
    @Override
    public final void flushLocations(SettingsRequest request) {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        parcel.writeInt(1);
        request.writeToParcel(parcel, 0);
        transactVoid(parcel, 59);
    }

	@Deprecated
    @Override
    public final com.google.android.gms.common.internal.m_2 requestCurrentLocation(LocationQuery request, LocationStatusCallback callback) {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        parcel.writeInt(1);
        request.writeToParcel(parcel, 0);
        parcel.writeStrongBinder(callback);
        // This uses code 87 and handles the returned handle the same way as requestCancelable.
        Parcel reply = transactForReply(parcel, 87);
        com.google.android.gms.common.internal.m_2 cancelToken;

        IBinder readStrongBinder = reply.readStrongBinder();
        if (readStrongBinder == null) {
            cancelToken = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken");
            if (queryLocalInterface instanceof com.google.android.gms.common.internal.m_2) {
                cancelToken = (com.google.android.gms.common.internal.m_2) queryLocalInterface;
            } else {
                cancelToken = new r1_2(readStrongBinder,
                        "com.google.android.gms.common.internal.ICancelToken");
            }
        }
        reply.recycle();
        return cancelToken;
    }
}
