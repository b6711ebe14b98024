package app.place;

import android.os.Parcelable;

/** The price range of a place. */
public abstract class PriceRange implements Parcelable {
}
