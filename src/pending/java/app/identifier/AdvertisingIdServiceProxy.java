/*
 * Turns each AdvertisingIdService call into a binder transaction. Each call writes the interface
 * token, sends it through transactAndReadReply and reads one value from the reply. The transaction
 * codes are 1, 2 and 6.
 */
package app.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy extends BinderProxy implements AdvertisingIdService {

    public AdvertisingIdServiceProxy(IBinder binder) {
        super(binder);
    }

    @Override
    public final String getAdvertisingId() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        // transactAndReadReply recycles the data, so only the reply needs recycling here.
        Parcel reply = transactAndReadReply(data, 1);
        String id = reply.readString();
        reply.recycle();
        return id;
    }

    @Override
    public final boolean isAdTrackingOptedOut() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        int flag = ParcelHelper.flag;
        // The integer 1 is the only argument after the token.
        data.writeInt(1);
        Parcel reply = transactAndReadReply(data, 2);
        // Any nonzero int in the reply is read as true.
        boolean adTrackingOptedOut = reply.readInt() != 0;
        reply.recycle();
        return adTrackingOptedOut;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        // This call sends no arguments beyond the interface token.
        Parcel reply = transactAndReadReply(data, 6);
        int flag = ParcelHelper.flag;
        boolean limitAdTrackingEnabled = reply.readInt() != 0;
        reply.recycle();
        return limitAdTrackingEnabled;
    }
}
