/*
 * Contract for running a Runnable and for handing out a dispatcher, an ordered executor and a
 * main-thread executor.
 */
package app.concurrent;

import app.dispatch.Dispatcher;
import app.executors.OrderedExecutor;

public interface TaskExecutor {
    Dispatcher getDispatcher();

    void execute(Runnable runnable);

    MainThreadExecutor getMainExecutor();

    OrderedExecutor getExecutor();
}
