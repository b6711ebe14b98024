/*
 * Abstract response whose single Uri may be null.
 */
package app.places;

import android.net.Uri;

import androidx.annotation.RecentlyNullable;

public abstract class ResolvedPhotoUriResponseBase {
   @RecentlyNullable
   public abstract Uri getUri();
}
