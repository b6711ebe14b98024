package app.place;

import android.os.Parcelable;

/** An area that autocomplete results are limited to. */
public interface LocationRestriction extends Parcelable {
}
