package app.concurrent;

import java.util.concurrent.Executor;

import app.dispatch.Dispatcher;

/** A dispatcher that hands each block to an executor. */
public class ExecutorDispatcher extends Dispatcher {
    public final Executor executor;

    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void dispatch(Runnable block) {
        executor.execute(block);
    }
}
