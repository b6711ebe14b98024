// Stand-in for the Facebook SDK's reflective wrapper of the Play billing client.
package o7;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class ModelProxy {
    public final Class<?> interfaceClass;
    public final Class<?> targetClass;
    public final Method targetMethod;
    public final Object target;

    public ModelProxy(Class<?> interfaceClass, Class<?> targetClass, Method targetMethod, Object target) {
        this.interfaceClass = interfaceClass;
        this.targetClass = targetClass;
        this.targetMethod = targetMethod;
        this.target = target;
    }

    /** The argument the client's method takes: the query's own value, or null when there is none. */
    public Object buildResult(ModelUtils.ModelParams params, ArrayList<?> results) {
        return params == null ? null : params.value;
    }

    /** Answers every call on the listener by running the completion in args[0]. */
    public final class Handler implements InvocationHandler {
        private final Object[] args;

        public Handler(Object[] args) {
            this.args = args;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] callArgs) {
            if (args.length > 0 && args[0] instanceof Runnable) {
                ((Runnable) args[0]).run();
            }
            return null;
        }
    }
}
