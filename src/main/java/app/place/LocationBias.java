package app.place;

import android.os.Parcelable;

/** An area that autocomplete results are weighted towards. */
public interface LocationBias extends Parcelable {
}
