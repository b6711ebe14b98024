/*
 * Adapts one stored object to two roles: construct treats it as an instance supplier, while then
 * ignores the finished task and returns the task produced by calling the object as a Callable.
 */
package app.json;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Type;
import java.util.concurrent.Callable;

import app.serialization.InstanceSupplier;

public final class CallableContinuation implements InstanceFactory, Continuation {
    public final Object callable;

    public CallableContinuation(Callable callable) {
        this.callable = callable;
    }

    @Override
    public Object construct() {
        return ((InstanceSupplier) callable).create();
    }

    @Override
    public Object then(Task task) throws Exception {
        return (Task) ((Callable) callable).call();
    }

    public CallableContinuation(InstanceSupplier supplier, Type type) {
        this.callable = supplier;
    }
}
