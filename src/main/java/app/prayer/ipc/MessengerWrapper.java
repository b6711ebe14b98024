/*
 * Parcelable holder that lets a Messenger travel inside a Bundle or Intent. Only the underlying
 * binder is written to the parcel, and the CREATOR builds a new Messenger around it on the other
 * side.
 */
package app.prayer.ipc;

import android.os.IBinder;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

public final class MessengerWrapper implements Parcelable {
    public static final Parcelable.Creator<MessengerWrapper> CREATOR = new MessengerCreator();
    public final Messenger messenger;

    public MessengerWrapper(IBinder iBinder) {
        this.messenger = new Messenger(iBinder);
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * Two wrappers are equal when they hold the same binder; any object that is not a
     * MessengerWrapper gives false through the caught ClassCastException.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        try {
            return this.messenger.getBinder().equals(((MessengerWrapper) obj).messenger.getBinder());
        } catch (ClassCastException unused) {
            return false;
        }
    }

    /**
     * Hashes the same binder that equals compares, so equal wrappers get equal hashes.
     */
    public final int hashCode() {
        return this.messenger.getBinder().hashCode();
    }

    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeStrongBinder(this.messenger.getBinder());
    }
}
