/*
 * Builds a component on demand. Each get call wraps the definition and the runtime in a new
 * ScopedContainer and hands it to the definition's factory, so no result is cached here.
 */
package app.injection2;

import com.google.firebase.inject.Provider;

public final class ComponentFactory implements Provider {
   public final ComponentDefinition definition;
   public final ContainerRuntime runtime;

   public ComponentFactory(ContainerRuntime runtime, ComponentDefinition definition) {
      this.runtime = runtime;
      this.definition = definition;
   }

   @Override
   public final Object get() {
      ComponentDefinition definition = this.definition;
      return definition.factory.resolve(new ScopedContainer(definition, this.runtime));
   }
}
