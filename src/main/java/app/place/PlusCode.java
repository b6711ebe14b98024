package app.place;

import android.os.Parcelable;

/** The plus code of a place. */
public abstract class PlusCode implements Parcelable {
}
