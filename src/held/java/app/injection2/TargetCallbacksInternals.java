// Held out: the two library roles of TargetCallbacks, handle() (a copy of Firebase components' deferred-provider hand-off, DelegateHolder and ServiceDelegate) and resolve() (its component factory, Resolver and ScopedContainer); no file of the app calls either. TargetCallbacks keeps its app role, the backup's tracker section.
package app.injection2;

import app.deferred.DelegateHolder;
import app.delegates.ServiceDelegate;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class TargetCallbacksInternals implements Resolver, Deferred.DeferredHandler {
   public final Object target;

   public TargetCallbacksInternals(Object target) {
      this.target = target;
   }

   @Override
   public void handle(Provider provider) {
      DelegateHolder holder = (DelegateHolder)this.target;
      // The holder lock covers setting the delegate, onDelegateSet and delivering pending, so
      // other code synchronized on holder never sees them half done.
      synchronized (holder) {
         holder.delegate = (ServiceDelegate)provider.get();
         holder.onDelegateSet();
         holder.delegate.accept(holder.pending);
      }
   }

   @Override
   public Object resolve(ScopedContainer container) {
      return this.target;
   }
}
