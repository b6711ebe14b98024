package app.place;

import android.os.Parcelable;

/** The accessibility options of a place. */
public abstract class AccessibilityOptions implements Parcelable {
}
