/*
 * Abstract view of a request as events and extras. Each call to the static builder returns a new
 * BackendRequest builder.
 */
package app.transport;

import l8.o_2;

public abstract class BackendRequestBase {
   public static BackendRequest.BackendRequestBuilder builder() {
      return new BackendRequest.BackendRequestBuilder();
   }

   public abstract Iterable<o_2> getEvents();

   public abstract byte[] getExtras();

   public abstract static class Builder {
   }
}
