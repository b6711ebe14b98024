/*
 * Abstract, deprecated photo fetch result exposing a bitmap annotated as non-null.
 */
package app.places;

import android.graphics.Bitmap;

import androidx.annotation.RecentlyNonNull;

@Deprecated
public abstract class FetchPhotoResultBase {
   @RecentlyNonNull
   public abstract Bitmap getBitmap();
}
