/*
 * Builds one static mapping from types to singleton handlers when the class loads, pairing this
 * class, ReferenceHolder and ReferenceItem with their handlers, and exposes it as registry;
 * subclasses only supply getComponent.
 */
package app.messaging;

import app.holder.ReferenceHolder;
import app.holder.ReferenceItem;
import app.mapping.TypeMappings;

import java.util.HashMap;

public abstract class ComponentRegistry {
    public static final TypeMappings registry;

    // Maps each registered type to its handler.
    static {
        HashMap map = new HashMap();
        HashMap map2 = new HashMap();
        map.put(ComponentRegistry.class, ArabicText.INSTANCE);
        map2.remove(ComponentRegistry.class);
        map.put(ReferenceHolder.class, ReferenceHolderHandler.INSTANCE);
        map2.remove(ReferenceHolder.class);
        map.put(ReferenceItem.class, ReferenceResolver.INSTANCE);
        map2.remove(ReferenceItem.class);
        // Both builder maps are copied into new HashMaps before they are passed to TypeMappings.
        registry = new TypeMappings(new HashMap(map), new HashMap(map2), TypeMappings.Fallback.INSTANCE);
    }

    public abstract ReferenceHolder getComponent();
}
