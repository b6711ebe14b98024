package app.place;

import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;

/** The concrete id that UniqueId.create() hands out: a random UUID that travels in a Parcel. */
public final class GeneratedId extends UniqueId {
    public static final Parcelable.Creator<GeneratedId> CREATOR = new Parcelable.Creator<GeneratedId>() {
        @Override
        public GeneratedId createFromParcel(Parcel in) {
            return new GeneratedId((ParcelUuid) in.readParcelable(ParcelUuid.class.getClassLoader()));
        }

        @Override
        public GeneratedId[] newArray(int size) {
            return new GeneratedId[size];
        }
    };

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

    @Override
    public boolean equals(Object o) {
        return o instanceof GeneratedId && uuid.equals(((GeneratedId) o).uuid);
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }
}
