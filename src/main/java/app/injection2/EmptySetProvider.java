/*
 * Supplies the shared immutable empty set on every get call, never a fresh set.
 */
package app.injection2;

import com.google.firebase.inject.Provider;

import java.util.Collections;

public final class EmptySetProvider implements Provider {
   @Override
   public final Object get() {
      return Collections.EMPTY_SET;
   }
}
