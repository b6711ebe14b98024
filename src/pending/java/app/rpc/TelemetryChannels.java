/*
 * Defines two shared d_2 constants, each built from a name string and 1L, and an array that lists
 * both in declaration order.
 */
package app.rpc;

import h9.d_2;

public final class TelemetryChannels {

   public static final d_2
      CLIENT_TELEMETRY_CHANNEL = new d_2("CLIENT_TELEMETRY", 1L);

   public static final d_2
      CLIENT_NOTIFICATION_CHANNEL = new d_2("CLIENT_NOTIFICATION_TELEMETRY", 1L);

   public static final d_2[] ALL_CHANNELS = new d_2[]{
      CLIENT_TELEMETRY_CHANNEL, CLIENT_NOTIFICATION_CHANNEL
   };
}
