package app.place;

import android.os.Parcelable;

/** The details behind a place summary's counts and score. */
public abstract class SummaryDetails implements Parcelable {
}
