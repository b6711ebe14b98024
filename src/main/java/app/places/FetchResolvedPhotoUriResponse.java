/*
 * Immutable wrapper around an optional Uri; its equality, hash and text depend on that Uri alone,
 * and a null Uri is allowed throughout.
 */
package app.places;

import dramerex.BuilderJoin;

import android.net.Uri;

public final class FetchResolvedPhotoUriResponse extends ResolvedPhotoUriResponseBase {
   public final Uri uri;

   public FetchResolvedPhotoUriResponse(Uri uri) {
      this.uri = uri;
   }

   public final boolean equals(Object other) {
      boolean result = true;
      if (other != this) {
         if (other instanceof ResolvedPhotoUriResponseBase) {
            ResolvedPhotoUriResponseBase that = (ResolvedPhotoUriResponseBase)other;
            Uri value = this.uri;
            // A set Uri decides through Uri.equals, while a null Uri matches only another response
            // whose Uri is also null.
            if (value != null) {
               return value.equals(that.getUri());
            }

            if (that.getUri() == null) {
               return result;
            }
         }

         result = false;
      }

      return result;
   }

   public final Uri getUri() {
      return this.uri;
   }

   public final int hashCode() {
      Uri value = this.uri;
      int hash;
      if (value == null) {
         hash = 0;
      } else {
         hash = value.hashCode();
      }

      // A null Uri hashes to 0 ^ 1000003, which is 1000003.
      return hash ^ 1000003;
   }

   public final String toString() {
      // String.valueOf writes "null" for a missing Uri; the 35 is
      // "FetchResolvedPhotoUriResponse{uri=" (34) plus "}" (1).
      String text = String.valueOf(this.uri);
      return BuilderJoin.join(new StringBuilder(text.length() + 35), "FetchResolvedPhotoUriResponse{uri=", text, "}");
   }
}
