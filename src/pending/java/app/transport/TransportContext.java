/*
 * Abstract source of the application context, the backend name and two clocks, one for events and
 * one for uptime.
 */
package app.transport;

import android.content.Context;

public abstract class TransportContext {
   public abstract Context getApplicationContext();

   public abstract String getBackendName();

   public abstract v8.a_2 getEventClock();

   public abstract v8.a_2 getUptimeClock();
}
