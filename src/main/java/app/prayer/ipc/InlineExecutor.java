/*
 * Executor that runs each command at once, synchronously, on the calling thread; the single static
 * instance is shared.
 */
package app.prayer.ipc;

import java.util.concurrent.Executor;

public final class InlineExecutor implements Executor {
    public static final InlineExecutor instance = new InlineExecutor();

    @Override
    public final void execute(Runnable command) {
        command.run();
    }
}
