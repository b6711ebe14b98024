package app.place;

import android.os.Parcelable;

/** The generated overview of a place. */
public abstract class GenerativeSummary implements Parcelable {
}
