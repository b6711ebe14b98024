package app.place;

import android.os.Parcelable;

/** The generated summary of the area around a place. */
public abstract class NeighborhoodSummary implements Parcelable {
}
