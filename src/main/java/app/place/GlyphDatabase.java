package app.place;

import android.os.Parcelable;

/** A landmark near a place's address, in its address descriptor. */
public abstract class GlyphDatabase implements Parcelable {
}
