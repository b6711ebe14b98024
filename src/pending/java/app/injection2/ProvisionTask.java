/*
 * A Runnable that holds one of two unrelated jobs, chosen by kind. Kind 0 delivers a provider to a
 * PendingProvider and its waiting handler. Any other kind runs a task on the current thread after
 * applying a PriorityThreadFactory's priority and StrictMode policy.
 */
package app.injection2;

import android.os.Process;
import android.os.StrictMode;

import app.concurrent.PriorityThreadFactory;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class ProvisionTask implements Runnable {
   public final Object target;
   public final int kind;
   public final Object argument;

   public ProvisionTask(int kind, Object target, Object argument) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void run() {
      // Kind 0 hands a provider to a pending handler; any other kind runs a task with the factory's thread settings.
      switch(this.kind) {
      case 0:
         PendingProvider pending = (PendingProvider)this.target;
         Provider provider = (Provider)this.argument;
         // Only the first delivery is accepted: a delegate other than the NOT_PROVIDED marker
         // means one was already set.
         if (pending.delegate != PendingProvider.NOT_PROVIDED) {
            throw new IllegalStateException("provide() can be called only once.");
         }

         Deferred.DeferredHandler handler;
         // The handler is taken, cleared and replaced by the delegate in one step under the
         // pending object's lock, and it is invoked only after the lock is released.
         synchronized (pending) {
            handler = pending.handler;
            pending.handler = null;
            pending.delegate = provider;
         }

         handler.handle(provider);
         return;
      default:
         PriorityThreadFactory factory = (PriorityThreadFactory)this.target;
         Runnable task = (Runnable)this.argument;
         // These settings change the thread that is running this task, so the task runs with them.
         // A null policy leaves the thread's current StrictMode policy in place.
         Process.setThreadPriority(factory.priority);
         StrictMode.ThreadPolicy policy = factory.threadPolicy;
         if (policy != null) {
            StrictMode.setThreadPolicy(policy);
         }

         task.run();
      }

   }
}
