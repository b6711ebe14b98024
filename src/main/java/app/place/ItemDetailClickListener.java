package app.place;

import android.os.Parcelable;

/** An area that holds a place's address, in its address descriptor. */
public abstract class ItemDetailClickListener implements Parcelable {
}
