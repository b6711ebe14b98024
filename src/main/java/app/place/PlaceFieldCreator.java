package app.place;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a {@link Place.PlaceField} back from the name that its writeToParcel wrote. */
public final class PlaceFieldCreator implements Parcelable.Creator<Place.PlaceField> {
    @Override
    public Place.PlaceField createFromParcel(Parcel source) {
        return Place.PlaceField.valueOf(source.readString());
    }

    @Override
    public Place.PlaceField[] newArray(int size) {
        return new Place.PlaceField[size];
    }
}
