package app.concurrent;

import java.util.concurrent.Executor;

/** Runs tasks on the main thread, through the task executor's main handler. */
public class MainThreadExecutor implements Executor {
    private final DefaultTaskExecutor owner;

    public MainThreadExecutor(DefaultTaskExecutor owner) {
        this.owner = owner;
    }

    @Override
    public void execute(Runnable command) {
        owner.mainHandler.post(command);
    }
}
