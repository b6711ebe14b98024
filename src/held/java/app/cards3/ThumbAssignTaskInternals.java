// Held out: the Facebook SDK's reflective query through the Play billing client (the kinds other
// than 0), merged into ThumbAssignTask; the program builds only kind 0.
package app.cards3;

import crashreport.ErrorReporter;
import model.ModelProxy;
import model.ModelUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Every kind value takes the default branch. That branch builds a listener proxy and reflectively
 * calls a query method, using the classes and Method objects held by a ModelProxy.
 */
public final class ThumbAssignTaskInternals implements Runnable {
    public final int kind;
    /**
     * The constructor takes (kind, first, second, third). run casts first to ModelProxy, second to
     * ModelParams and third to the Runnable handed to the proxy handler.
     */
    public final Object second;
    public final Object first;
    public final Object third;

    public ThumbAssignTaskInternals(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                ModelProxy modelProxy = (ModelProxy) first;
                ModelUtils.ModelParams modelParams = (ModelUtils.ModelParams) second;
                Runnable runnable = (Runnable) third;
                // If ErrorReporter already tracks ModelProxy.class, the whole step is skipped and
                // nothing is reported.
                if (!ErrorReporter.isTracked(ModelProxy.class)) {
                    try {
                        // The dynamic proxy implements modelProxy.listenerClass and sends every
                        // call made on it to a ProxyHandler built with the params and the
                        // runnable.
                        Object listenerProxy = Proxy.newProxyInstance(modelProxy.listenerClass.getClassLoader(), new Class[]{modelProxy.listenerClass}, modelProxy.new ProxyHandler(new Object[]{modelParams, runnable}));
                        Class clientClass = modelProxy.clientClass;
                        Method method = modelProxy.queryMethod;
                        Object client = null;
                        if (!ErrorReporter.isTracked(modelProxy)) {
                            try {
                                // A failure while reading the client is reported against this
                                // ModelProxy instance and leaves client null. The query below is
                                // still invoked.
                                client = modelProxy.client;
                            } catch (Throwable th) {
                                ErrorReporter.report(modelProxy, th);
                            }
                        }
                        Object params = null;
                        Class builderClass = modelProxy.builderClass;
                        if (!ErrorReporter.isTracked(modelProxy)) {
                            try {
                                // The params are built by a chain of calls. A call on paramsClass
                                // with a null receiver yields a builder, the setter applies
                                // modelParams.value, and build yields the params. A failure at any
                                // step is reported and leaves params null.
                                Object builder = ModelUtils.invokeMethod(modelProxy.paramsClass, modelProxy.newBuilderMethod, null);
                                Object configuredBuilder = ModelUtils.invokeMethod(builderClass, modelProxy.setterMethod, builder, modelParams.value);
                                params = ModelUtils.invokeMethod(builderClass, modelProxy.buildMethod, configuredBuilder);
                            } catch (Throwable th2) {
                                ErrorReporter.report(modelProxy, th2);
                            }
                        }
                        // Anything thrown by the query or earlier in this block is caught below
                        // and reported against ModelProxy.class, not against the instance.
                        ModelUtils.invokeMethod(clientClass, method, client, params, listenerProxy);
                        return;
                    } catch (Throwable th3) {
                        ErrorReporter.report(ModelProxy.class, th3);
                        return;
                    }
                }
                return;
            }
        }
    }
}
