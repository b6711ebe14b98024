package app.place;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a {@link Place.BusinessStatus} back from the name that its writeToParcel wrote. */
public final class BusinessStatusCreator implements Parcelable.Creator<Place.BusinessStatus> {
    @Override
    public Place.BusinessStatus createFromParcel(Parcel source) {
        return Place.BusinessStatus.valueOf(source.readString());
    }

    @Override
    public Place.BusinessStatus[] newArray(int size) {
        return new Place.BusinessStatus[size];
    }
}
