/*
 * Binder proxy for the remote ad-manager creator. newAdManager writes its arguments in a fixed
 * order, issues transaction 2 and returns the binder read from the reply.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.ih_2;
import com.google.android.gms.internal.ads.kh_2;
import com.google.android.gms.internal.ads.mx;

import wrapping.BinderObjectWrapper;

public final class AdManagerCreatorProxy extends ih_2 {
    public AdManagerCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdManagerCreator");
    }

    public final IBinder newAdManager(BinderObjectWrapper contextWrapper, AdSizeConfig adSize, String str, mx adapterCreator, int i) {
        Parcel data = E0();
        kh_2.e(data, contextWrapper);
        kh_2.c(data, adSize);
        data.writeString(str);
        kh_2.e(data, adapterCreator);
        // The remote side reads the parcel by position, so this constant and the other writes must
        // stay in this order; inserting or reordering a write breaks the call.
        data.writeInt(242402000);
        data.writeInt(i);
        Parcel reply = h1(2, data);
        IBinder readStrongBinder = reply.readStrongBinder();
        // The reply parcel is recycled only after the binder has been read out of it.
        reply.recycle();
        return readStrongBinder;
    }
}
