/*
 * Wraps the given ExecutorService in one OrderedExecutor, which getExecutor returns and execute
 * submits to, and builds the Dispatcher from that same instance through
 * NumberFormatter.wrapExecutor. It also holds a Handler on the main looper and a
 * MainThreadExecutor that is given this object when it is created.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

import app.dispatch.Dispatcher;
import app.executors.OrderedExecutor;
import app.util2.NumberFormatter;

public final class DefaultTaskExecutor implements TaskExecutor {
    /**
     * Bound to the main looper at field initialisation, so it exists before the constructor body
     * runs and before mainExecutor is built.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final MainThreadExecutor mainExecutor = new MainThreadExecutor(this);
    public final Dispatcher dispatcher;
    public final OrderedExecutor executor;

    public DefaultTaskExecutor(ExecutorService executorService) {
        OrderedExecutor orderedExecutor = new OrderedExecutor(executorService);
        this.executor = orderedExecutor;
        // The dispatcher wraps the same OrderedExecutor instance that execute and getExecutor use,
        // so all three reach one executor.
        this.dispatcher = NumberFormatter.wrapExecutor(orderedExecutor);
    }

    @Override
    public final Dispatcher getDispatcher() {
        return this.dispatcher;
    }

    @Override
    public final void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }

    @Override
    public final MainThreadExecutor getMainExecutor() {
        return this.mainExecutor;
    }

    @Override
    public final OrderedExecutor getExecutor() {
        return this.executor;
    }
}
