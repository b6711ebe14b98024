/*
 * Abstract parcelable that holds an optional previous link and an optional next link.
 */
package app.place;

import android.os.Parcelable;

import androidx.annotation.RecentlyNullable;

public abstract class ReviewLinks implements Parcelable {
    @RecentlyNullable public abstract Link getPreviousLink();
    @RecentlyNullable public abstract Link getNextLink();
}
