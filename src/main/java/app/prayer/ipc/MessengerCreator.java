/*
 * Rebuilds a MessengerWrapper from a parcel by reading back the strong binder that
 * MessengerWrapper.writeToParcel wrote; this is that class's CREATOR.
 */
package app.prayer.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class MessengerCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        IBinder readStrongBinder = parcel.readStrongBinder();
        return new MessengerWrapper(readStrongBinder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MessengerWrapper[size];
    }
}
