package app.injection2;

public interface Resolver<T> {
   /**
    * Builds an instance using the scoped container for the component.
    */
   Object resolve(ScopedContainer container);
}
