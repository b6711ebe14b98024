package app.concurrent;

import java.util.concurrent.Executor;

import app.dispatch.Dispatcher;

/** An executor that runs its tasks through a dispatcher. */
public class ExecutorWrapper implements Executor {
    public final Dispatcher dispatcher;

    public ExecutorWrapper(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void execute(Runnable command) {
        dispatcher.dispatch(command);
    }
}
