package typeinfo;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Carries the generic type a parser is asked to produce. */
public class TypeHolder<T> {
    public final Type type;

    public TypeHolder(Type type) {
        this.type = type;
    }

    /** For a subclass: the type argument that it gives its generic supertype. */
    protected TypeHolder() {
        this.type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
