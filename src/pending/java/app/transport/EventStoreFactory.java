/*
 * Each get builds a new j_2 from the Context held by the context provider and a scheduler from the
 * SchedulerFactory. Since that factory makes a new scheduler on every get, each call here also
 * creates a fresh scheduler.
 */
package app.transport;

import android.content.Context;

public final class EventStoreFactory implements n8.b_2 {
   public final n8.c_2 contextProvider;
   public final SchedulerFactory schedulerStoreProvider;

   public EventStoreFactory(n8.c_2 contextProvider, SchedulerFactory schedulerStoreProvider) {
      this.contextProvider = contextProvider;
      this.schedulerStoreProvider = schedulerStoreProvider;
   }

   public Object get() {
      Context context = (Context)this.contextProvider.a;
      Object scheduler = this.schedulerStoreProvider.get();
      return new j_2(context, (g9.g_2)scheduler);
   }
}
