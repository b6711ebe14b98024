// Stand-in for the Facebook SDK's reflection helpers for the Play billing client.
package o7;

import java.lang.reflect.Method;

public final class ModelUtils {
    /** The value a billing query is made with (its product type). */
    public static final class ModelParams {
        public final Object value;

        public ModelParams(Object value) {
            this.value = value;
        }
    }

    /**
     * Calls method on target with the argument and the listener; a missing method or a failing
     * call gives null.
     */
    public static Object invokeModel(Class<?> owner, Method method, Object target, Object argument, Object listener) {
        if (method == null || !method.getDeclaringClass().isAssignableFrom(owner)) return null;
        try {
            return method.invoke(target, argument, listener);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            return null;
        }
    }
}
