/*
 * Each get builds a new g9.g_2 from the provider's Context plus new gm.d_2 and pg.a_2 instances.
 */
package app.transport;

import android.content.Context;

public final class SchedulerFactory implements n8.b_2 {
   public final n8.c_2 provider;

   public SchedulerFactory(n8.c_2 provider) {
      this.provider = provider;
   }

   public Object get() {
      Context context = (Context)this.provider.a;
      return new g9.g_2(context, new gm.d_2(), new pg.a_2());
   }
}
