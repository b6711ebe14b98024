/*
 * Builds a type adapter that either skips or nulls out values of excluded classes, passing the
 * rest through to the next adapter the parser finds. Exclusion is decided once per type in create
 * from excludeClass, and the adapter looks up its delegate lazily on first use. Both exclusion
 * lists are the same empty list, so the only rule that can exclude is the one for non-static
 * anonymous and local classes when reading.
 */
package app.json;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.jsonio.JsonInput;
import app.jsonio.JsonOutput;
import app.serialization.BannerActionListener;
import app.serialization.CloseBannerListener;
import app.serialization.JsonParser;
import app.serialization.ReferenceResolver;
import app.typeinfo.TypeHolder;

public final class ExclusionFilter implements BannerActionListener, Cloneable {
    public static final ExclusionFilter DEFAULT = new ExclusionFilter();
    public final List<ReferenceResolver> exclusions = Collections.emptyList();
    public final List<ReferenceResolver> serializationExclusions = exclusions;

    public final boolean excludeClass(Class<?> cls, boolean serialize) {
        if (!serialize && !Enum.class.isAssignableFrom(cls)) {
            // For example, an anonymous Runnable made inside an instance method is excluded when
            // reading, while enums are never excluded by this rule, even constants with their own
            // bodies.
            if (!Modifier.isStatic(cls.getModifiers()) && (cls.isAnonymousClass() || cls.isLocalClass())) {
                return true;
            }
        }
        Iterator it = (serialize ? this.exclusions : this.serializationExclusions).iterator();
        while (it.hasNext()) {
            if (((ReferenceResolver) it.next()).matches()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object clone() {
        try {
            return (ExclusionFilter) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen because the class implements Cloneable, so it is reported as an
            // assertion failure.
            throw new AssertionError(e);
        }
    }

    @Override
    public final <T> CloseBannerListener<T> create(JsonParser gson, TypeHolder<T> typeToken) {
        Class<? super T> rawType = typeToken.rawType;
        boolean excludeClassChecks = this.excludeClass(rawType, true);
        boolean excludeClassChecks2 = this.excludeClass(rawType, false);
        if (excludeClassChecks || excludeClassChecks2) {
            return new CloseBannerListener<T>() {
                // Cached after the first lookup; volatile so a delegate stored by one thread is
                // visible to others.
                public volatile CloseBannerListener<T> delegate;

                @Override
                public final T read(JsonInput in) throws IOException {
                    if (!excludeClassChecks2) {
                        CloseBannerListener<T> delegate = this.delegate;
                        if (delegate == null) {
                            delegate = gson.nextAdapter(ExclusionFilter.this, typeToken);
                            this.delegate = delegate;
                        }
                        return delegate.read(in);
                    }
                    // Excluded on read: the whole JSON value is consumed so the input stays
                    // positioned on what follows, and null is returned.
                    in.skipValue();
                    return null;
                }

                @Override
                public final void write(JsonOutput newCopy, T value) throws IOException {
                    if (!excludeClassChecks) {
                        CloseBannerListener<T> delegate = this.delegate;
                        if (delegate == null) {
                            delegate = gson.nextAdapter(ExclusionFilter.this, typeToken);
                            this.delegate = delegate;
                        }
                        delegate.write(newCopy, value);
                        return;
                    }
                    newCopy.writeNull();
                }
            };
        }
        // A type excluded in neither direction gets no adapter from this filter.
        return null;
    }
}
