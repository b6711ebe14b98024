// Held out: a copy of Firebase components' component factory interface (ScopedContainer is its container); only TargetCallbacksInternals, also held, implements it.
package app.injection2;

public interface Resolver<T> {
   /**
    * Builds an instance using the scoped container for the component.
    */
   Object resolve(ScopedContainer container);
}
