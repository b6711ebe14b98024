/*
 * Holds a request's events and an extras byte array, and is built through the nested builder that
 * BackendRequestBase.builder returns. Equality and hashing combine the events' own equals and
 * hashCode with a content comparison of the extras. Two requests with equal events and
 * byte-for-byte equal extras therefore match and hash the same.
 */
package app.transport;

import java.util.ArrayList;
import java.util.Arrays;

import l8.o_2;

public final class BackendRequest extends BackendRequestBase {
   public final Iterable<o_2> events;
   /**
    * May be null when the request is built without extras; Arrays.equals, Arrays.hashCode and
    * Arrays.toString all accept null.
    */
   public final byte[] extras;

   public BackendRequest(ArrayList<o_2> events, byte[] extras) {
      this.events = events;
      this.extras = extras;
   }

   // Not usable: always throws.
   public BackendRequest() {
      throw null;
   }

   public Iterable<o_2> getEvents() {
      return this.events;
   }

   public byte[] getExtras() {
      return this.extras;
   }

   public String toString() {
      return "BackendRequest{events=" + this.events + ", extras=" + Arrays.toString(this.extras) + "}";
   }

   /**
    * This can be equal to any BackendRequestBase. The extras come from the field when the other
    * object is a BackendRequest, and from getExtras otherwise.
    */
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof BackendRequestBase)) {
         return false;
      } else {
         BackendRequestBase that = (BackendRequestBase)other;
         if (this.events.equals(that.getEvents())) {
            byte[] otherExtras;
            if (that instanceof BackendRequest) {
               otherExtras = ((BackendRequest)that).extras;
            } else {
               otherExtras = that.getExtras();
            }

            if (Arrays.equals(this.extras, otherExtras)) {
               return true;
            }
         }

         return false;
      }
   }

   public int hashCode() {
      // The events hash is XORed with 1000003 and multiplied by 1000003, then XORed with the
      // content hash of the extras.
      return (this.events.hashCode() ^ 1000003) * 1000003 ^ Arrays.hashCode(this.extras);
   }

   public static final class BackendRequestBuilder extends BackendRequestBase.Builder {
      public ArrayList<o_2> events;
      public byte[] extras;

      public BackendRequestBuilder() {
      }

      public BackendRequestBuilder setEvents(ArrayList<o_2> events) {
         this.events = events;
         return this;
      }

      public BackendRequestBuilder setExtras(byte[] extras) {
         this.extras = extras;
         return this;
      }

      /**
       * Only events is required. A null events throws IllegalStateException with "Missing required
       * properties: events", while null extras is allowed.
       */
      public BackendRequest build() {
         String missing = "";
         if (this.events == null) {
            StringBuilder missingBuilder = new StringBuilder();
            missingBuilder.append("");
            missingBuilder.append(" events");
            missing = missingBuilder.toString();
         }

         if (missing.isEmpty()) {
            return new BackendRequest(this.events, this.extras);
         } else {
            StringBuilder message = new StringBuilder();
            message.append("Missing required properties:");
            message.append(missing);
            throw new IllegalStateException(message.toString());
         }
      }
   }
}
