package typing;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A type token: a subclass names T in its extends clause, and type holds that T, generic
 * arguments included, read back from the subclass's generic superclass.
 */
public abstract class GenericType<T> {
    public final Type type;

    protected GenericType() {
        this.type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
