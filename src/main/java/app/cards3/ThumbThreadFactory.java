package app.cards3;

import java.util.concurrent.ThreadFactory;

public final class ThumbThreadFactory implements ThreadFactory {
    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "cards-thumbs");
        // Priority 1 is Thread.MIN_PRIORITY, so thumbnail rendering yields to other threads.
        thread.setPriority(1);
        return thread;
    }
}
