package app.place;

import android.os.Parcelable;

/** The fuel options of a place. */
public abstract class CardTask implements Parcelable {
}
