package typeinfo;

import java.lang.reflect.Type;

/** Carries the generic type a parser is asked to produce. */
public final class TypeHolder<T> {
    public final Type type;

    public TypeHolder(Type type) {
        this.type = type;
    }
}
