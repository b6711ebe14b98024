/*
 * Wraps an already built ComponentRegistrar so it can be passed around as a Provider; get returns
 * that same stored instance every time.
 */
package app.injection2;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.inject.Provider;

public final class RegistrarProvider implements Provider {
   public final ComponentRegistrar registrar;

   public RegistrarProvider(ComponentRegistrar registrar) {
      this.registrar = registrar;
   }

   @Override
   public final Object get() {
      return this.registrar;
   }
}
