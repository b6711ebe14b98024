/*
 * Immutable value object for fetching one place by id, holding a list of requested fields, an
 * optional session token and an optional cancellation token. Its region code is fixed at null, and
 * equals, hashCode and toString each account for that fixed value alongside the four stored
 * fields. placeId and placeFields are dereferenced directly in all three methods;
 * FetchPlaceRequestBase.create and buildRequest support this by refusing null for both.
 */
package app.places;

import dramerex.BuilderAppend;

import app.place.Place.PlaceField;
import app.place.UniqueId;

import com.google.android.gms.tasks.CancellationToken;

import java.util.List;

public final class FetchPlaceRequest extends FetchPlaceRequestBase {
   public final CancellationToken cancellationToken;
   public final List placeFields;
   public final String placeId;
   public final UniqueId sessionToken;

   /**
    * Stores the arguments unchecked; build() passes an immutable copy of the field list.
    */
   public FetchPlaceRequest(String placeId, List placeFields, UniqueId sessionToken, CancellationToken cancellationToken) {
      this.placeId = placeId;
      this.placeFields = placeFields;
      this.sessionToken = sessionToken;
      this.cancellationToken = cancellationToken;
   }

   public final boolean equals(Object other) {
      if (other != this) {
         boolean matches;
         if (other instanceof FetchPlaceRequestBase) {
            FetchPlaceRequestBase that = (FetchPlaceRequestBase)other;
            // Id and fields are compared first with plain equals, so the field lists must match in
            // both order and content.
            if (this.placeId.equals(that.getPlaceId()) && this.placeFields.equals(that.getPlaceFields())) {
               UniqueId session = this.sessionToken;
               if (session == null) {
                  if (that.getSessionToken() == null) {
                     matches = true;
                  } else {
                     matches = false;
                  }
               } else {
                  matches = session.equals(that.getSessionToken());
               }

               if (matches) {
                  CancellationToken token = this.cancellationToken;
                  if (token == null) {
                     if (((FetchPlaceRequest)that).cancellationToken == null) {
                        matches = true;
                     } else {
                        matches = false;
                     }
                  } else {
                     matches = token.equals(((FetchPlaceRequest)that).cancellationToken);
                  }

                  // Because this request's region code is always null, other matches only if its
                  // region code is null too.
                  if (matches && that.getRegionCode() == null) {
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

   @Override
   public final CancellationToken a() {
      return this.cancellationToken;
   }

   public final List<PlaceField> getPlaceFields() {
      return this.placeFields;
   }

   public final String getPlaceId() {
      return this.placeId;
   }

   /**
    * Always null, since no region code is stored.
    */
   public final String getRegionCode() {
      return null;
   }

   public final UniqueId getSessionToken() {
      return this.sessionToken;
   }

   public final int hashCode() {
      int hash = this.placeId.hashCode();
      int fieldsHash = this.placeFields.hashCode();
      UniqueId session = this.sessionToken;
      int tokenHash = 0;
      int sessionHash;
      if (session == null) {
         sessionHash = 0;
      } else {
         sessionHash = session.hashCode();
      }

      // Fields are mixed in the order id, fields, session, token. With id hash s, fields hash f
      // and both tokens null, the result is ((s ^ 1000003) * 1000003 ^ f) * 1000003³ in int
      // arithmetic.
      hash = ((hash ^ 1000003) * 1000003 ^ fieldsHash) * 1000003 ^ sessionHash;
      CancellationToken token = this.cancellationToken;
      if (token != null) {
         tokenHash = token.hashCode();
      }

      // Nothing is XORed after the last multiplication, which gives the same value as XORing the 0
      // that a null region code would add.
      return (hash * 1000003 ^ tokenHash) * 1000003;
   }

   public final String toString() {
      String fields = this.placeFields.toString();
      int fieldsLength = fields.length();
      String session = String.valueOf(this.sessionToken);
      String token = String.valueOf(this.cancellationToken);
      int sessionLength = session.length();
      int tokenLength = token.length();
      // The region code is written as the literal "null", and its length of 4 is counted here.
      int regionLength = "null".length();
      String id = this.placeId;
      // The 40 is "FetchPlaceRequest{placeId=" (26) plus ", placeFields=" (14), and 15, 20, 13 and
      // 1 cover ", sessionToken=", ", cancellationToken=", ", regionCode=" and "}".
      StringBuilder builder = new StringBuilder(id.length() + 40 + fieldsLength + 15 + sessionLength + 20 + tokenLength + 13 + regionLength + 1);
      BuilderAppend.append(builder, "FetchPlaceRequest{placeId=", id, ", placeFields=", fields);
      BuilderAppend.append(builder, ", sessionToken=", session, ", cancellationToken=", token);
      builder.append(", regionCode=");
      builder.append("null");
      builder.append("}");
      return builder.toString();
   }
}
