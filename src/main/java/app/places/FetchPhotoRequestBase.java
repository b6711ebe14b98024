/*
 * Abstract, deprecated view of a photo fetch request with optional size limits and required photo
 * metadata; FetchPhotoRequest implements it.
 */
package app.places;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import app.place.ReviewSummaryBase;

import com.google.android.libraries.places.internal.eg0;

@Deprecated
public abstract class FetchPhotoRequestBase implements eg0 {
   @RecentlyNullable
   public abstract Integer getMaxHeight();

   @RecentlyNullable
   public abstract Integer getMaxWidth();

   @RecentlyNonNull
   public abstract ReviewSummaryBase getPhotoMetadata();

   /**
    * Empty deprecated builder type.
    */
   @Deprecated
   public abstract static class LegacyBuilder {
   }
}
