/*
 * Immutable wrapper around a required Bitmap; its equality, hash and text are all taken from that
 * bitmap alone.
 */
package app.places;

import dramerex.BuilderJoin;

import android.graphics.Bitmap;

public final class FetchPhotoResponse extends FetchPhotoResultBase {
   public final Bitmap bitmap;

   public FetchPhotoResponse(Bitmap bitmap) {
      // Null is rejected here, so the other methods can use bitmap without a check.
      if (bitmap != null) {
         this.bitmap = bitmap;
      } else {
         throw new NullPointerException("Null bitmap");
      }
   }

   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof FetchPhotoResultBase) {
         FetchPhotoResultBase that = (FetchPhotoResultBase)other;
         // Matches any FetchPhotoResultBase whose bitmap is equal, not only a FetchPhotoResponse.
         return this.bitmap.equals(that.getBitmap());
      } else {
         return false;
      }
   }

   public final Bitmap getBitmap() {
      return this.bitmap;
   }

   public final int hashCode() {
      // For a bitmap that hashes to 0, the result is 1000003.
      return this.bitmap.hashCode() ^ 1000003;
   }

   public final String toString() {
      String text = this.bitmap.toString();
      // The 27 is the length of "FetchPhotoResponse{bitmap=" (26) plus "}" (1).
      return BuilderJoin.join(new StringBuilder(text.length() + 27), "FetchPhotoResponse{bitmap=", text, "}");
   }
}
