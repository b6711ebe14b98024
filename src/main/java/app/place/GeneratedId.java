package app.place;

import android.os.Parcel;
import android.os.ParcelUuid;

/** The concrete id that UniqueId.create() hands out: a random UUID that travels in a Parcel. */
public final class GeneratedId extends UniqueId {
    public final ParcelUuid uuid;

    public GeneratedId(ParcelUuid uuid) {
        this.uuid = uuid;
    }

    @Override
    public ParcelUuid getUuid() {
        return uuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uuid, flags);
    }
}
