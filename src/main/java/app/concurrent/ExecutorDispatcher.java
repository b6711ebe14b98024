package app.concurrent;

import java.util.concurrent.Executor;

import app.dispatch.Dispatcher;

/** A dispatcher that hands each block to an executor; it is an executor itself, so it is not wrapped twice. */
public class ExecutorDispatcher extends Dispatcher implements Executor {
    public final Executor executor;

    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void dispatch(Runnable block) {
        executor.execute(block);
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
