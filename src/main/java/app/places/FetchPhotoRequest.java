/*
 * Immutable value object for a photo fetch, holding an optional maximum width and height, the
 * photo metadata and an optional cancellation token. equals, hashCode and toString all visit the
 * fields in the order width, height, metadata, token. Each treats a null width, height or token as
 * a value of its own that matches only another null. All three methods dereference photoMetadata
 * directly, so the metadata must be non-null for them to work.
 */
package app.places;

import dramerex.BuilderAppend;

import app.place.ReviewSummaryBase;

import com.google.android.gms.tasks.CancellationToken;

public final class FetchPhotoRequest extends FetchPhotoRequestBase {
   public final CancellationToken cancellationToken;
   public final Integer maxHeight;
   public final Integer maxWidth;
   public final ReviewSummaryBase photoMetadata;

   /**
    * Stores the arguments as given with no checks.
    */
   public FetchPhotoRequest(Integer maxWidth, Integer maxHeight, ReviewSummaryBase photoMetadata, CancellationToken cancellationToken) {
      this.maxWidth = maxWidth;
      this.maxHeight = maxHeight;
      this.photoMetadata = photoMetadata;
      this.cancellationToken = cancellationToken;
   }

   public final boolean equals(Object other) {
      boolean matches;
      // The same instance is equal at once; otherwise other must be a FetchPhotoRequestBase.
      if (other != this) {
         if (other instanceof FetchPhotoRequestBase) {
            FetchPhotoRequestBase that = (FetchPhotoRequestBase)other;
            Integer value = this.maxWidth;
            // Two null widths match, and a null width never matches a set one.
            if (value == null) {
               if (that.getMaxWidth() == null) {
                  matches = true;
               } else {
                  matches = false;
               }
            } else {
               matches = value.equals(that.getMaxWidth());
            }

            if (matches) {
               value = this.maxHeight;
               if (value == null) {
                  if (that.getMaxHeight() == null) {
                     matches = true;
                  } else {
                     matches = false;
                  }
               } else {
                  matches = value.equals(that.getMaxHeight());
               }

               // Metadata is compared only after width and height match; the token is read from
               // the field of other rather than through a getter.
               if (matches && this.photoMetadata.equals(that.getPhotoMetadata())) {
                  CancellationToken token = this.cancellationToken;
                  if (token == null) {
                     if (((FetchPhotoRequest)that).cancellationToken == null) {
                        matches = true;
                     } else {
                        matches = false;
                     }
                  } else {
                     matches = token.equals(((FetchPhotoRequest)that).cancellationToken);
                  }

                  if (matches) {
                     return true;
                  }
               }
            }

            return false;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   /**
    * Returns the stored cancellation token, which may be null.
    */
   @Override
   public final CancellationToken a() {
      return this.cancellationToken;
   }

   public final Integer getMaxHeight() {
      return this.maxHeight;
   }

   public final Integer getMaxWidth() {
      return this.maxWidth;
   }

   public final ReviewSummaryBase getPhotoMetadata() {
      return this.photoMetadata;
   }

   public final int hashCode() {
      Integer width = this.maxWidth;
      int tokenHash = 0;
      int hash;
      if (width == null) {
         hash = 0;
      } else {
         hash = width.hashCode();
      }

      int metadataHash = this.photoMetadata.hashCode();
      Integer height = this.maxHeight;
      int heightHash;
      if (height == null) {
         heightHash = 0;
      } else {
         heightHash = height.hashCode();
      }

      // Each step XORs in one field and multiplies by 1000003, and null fields add 0. With only
      // metadata hash m set, the result is (1000003³ ^ m) * 1000003 in int arithmetic.
      hash = ((hash ^ 1000003) * 1000003 ^ heightHash) * 1000003 ^ metadataHash;
      CancellationToken token = this.cancellationToken;
      if (token != null) {
         tokenHash = token.hashCode();
      }

      return hash * 1000003 ^ tokenHash;
   }

   public final String toString() {
      String metadata = this.photoMetadata.toString();
      String token = String.valueOf(this.cancellationToken);
      Integer width = this.maxWidth;
      int widthLength = String.valueOf(width).length();
      Integer height = this.maxHeight;
      int heightLength = String.valueOf(height).length();
      int metadataLength = metadata.length();
      int tokenLength = token.length();
      // Capacity equals the exact output length. The 39 is "FetchPhotoRequest{maxWidth=" (27) plus
      // ", maxHeight=" (12), and 16, 20 and 1 cover ", photoMetadata=", ", cancellationToken=" and
      // "}". A null width or height counts as the 4 characters of "null".
      StringBuilder builder = new StringBuilder(widthLength + 39 + heightLength + 16 + metadataLength + 20 + tokenLength + 1);
      builder.append("FetchPhotoRequest{maxWidth=");
      builder.append(width);
      builder.append(", maxHeight=");
      builder.append(height);
      BuilderAppend.append(builder, ", photoMetadata=", metadata, ", cancellationToken=", token);
      builder.append("}");
      return builder.toString();
   }
}
