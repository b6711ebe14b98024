/*
 * Receiving end of the fused location callback. It registers the callback descriptor with variant
 * 0, so BinderStub routes every call to dispatchTransact. There each transaction is decoded and
 * the subclass's onResult or onComplete is called. Unknown codes return false, which lets Binder
 * report them as unhandled.
 */
package app.location;

import android.os.Parcel;

public abstract class FusedLocationCallbackStub
        extends BinderStub
        implements FusedLocationCallbackInterface {

    public FusedLocationCallbackStub() {
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback", 0);
    }

    @Override
    public final boolean dispatchTransact(Parcel data, int opcode) {
        switch (opcode) {
            case 1: {
                // Fields must be read in the order the sender wrote them: first the status, then
                // the c_2 value. Only the status reaches onResult.
                StatusResponse status = (StatusResponse) ParcelUtils.readParcelable(
                        data, StatusResponse.CREATOR);
                com.google.android.gms.common.api.c_2 feature = (com.google.android.gms.common.api.c_2) ParcelUtils.readParcelable(
                        data, com.google.android.gms.common.api.c_2.CREATOR);
                ParcelUtils.checkEndOfObject(data);
                onResult(status);
                return true;
            }
            case 2: {
                com.google.android.gms.common.api.c_2 feature2 = (com.google.android.gms.common.api.c_2) ParcelUtils.readParcelable(data,
                        com.google.android.gms.common.api.c_2.CREATOR);
                ParcelUtils.checkEndOfObject(data);
                onComplete();
                return true;
            }
        }
        return false;
    }
}
