package app.places;

import android.os.Parcelable;

/** The paging details of a current-place answer. */
public abstract class IconFactory implements Parcelable {
}
