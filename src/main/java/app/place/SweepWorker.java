package app.place;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a {@link Place.TriState} back from the name that its writeToParcel wrote. */
public final class SweepWorker implements Parcelable.Creator<Place.TriState> {
    @Override
    public Place.TriState createFromParcel(Parcel source) {
        return Place.TriState.valueOf(source.readString());
    }

    @Override
    public Place.TriState[] newArray(int size) {
        return new Place.TriState[size];
    }
}
