package app.place;

import android.os.Parcel;
import android.os.Parcelable;

public final class ImageListCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(final Parcel source) {
    // Reads seven TriState values in a fixed order using ParkingOptions' class loader. The order
    // must match the writer exactly, or the values shift between fields.
    return new ReviewImages(((Place.TriState) source.readParcelable(ParkingOptions.class.getClassLoader())), ((Place.TriState) source.readParcelable(ParkingOptions.class.getClassLoader())), ((Place.TriState) source.readParcelable(ParkingOptions.class.getClassLoader())), ((Place.TriState) source.readParcelable(ParkingOptions.class.getClassLoader())), ((Place.TriState) source.readParcelable(ParkingOptions.class.getClassLoader())), ((Place.TriState) source.readParcelable(ParkingOptions.class.getClassLoader())), ((Place.TriState) source.readParcelable(ParkingOptions.class.getClassLoader())));
  }

  @Override
  public final Object[] newArray(final int size) {
    return new ReviewImages[size];
  }
}
