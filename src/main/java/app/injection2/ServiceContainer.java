/*
 * A lookup interface in which the Class-based convenience methods wrap the type in a ServiceKey
 * and forward to the key-based methods. An implementer only has to supply getDeferredOf,
 * getProviderOf and getSetProviderOf.
 */
package app.injection2;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Set;

public interface ServiceContainer {
   default <T> T getInstance(Class<T> type) {
      ServiceKey<T> key = ServiceKey.of(type);
      return this.getInstanceOf(key);
   }

   default <T> Provider<T> getProvider(Class<T> type) {
      ServiceKey<T> key = ServiceKey.of(type);
      return this.getProviderOf(key);
   }

   default <T> T getInstanceOf(ServiceKey<T> key) {
      Provider<T> provider = this.getProviderOf(key);
      Object instance;
      // A missing provider yields null rather than an exception.
      if (provider == null) {
         instance = null;
      } else {
         instance = provider.get();
      }

      return (T) instance;
   }

   default <T> Deferred<T> getDeferred(Class<T> type) {
      ServiceKey<T> key = ServiceKey.of(type);
      return this.getDeferredOf(key);
   }

   <T> Deferred<T> getDeferredOf(ServiceKey<T> key);

   <T> Provider<T> getProviderOf(ServiceKey<T> key);

   default <T> Set<T> getSetOf(ServiceKey<T> key) {
      // Unlike getInstanceOf, there is no null check here, so getSetProviderOf must return a
      // provider for every key asked.
      return this.getSetProviderOf(key).get();
   }

   <T> Provider<Set<T>> getSetProviderOf(ServiceKey<T> key);
}
