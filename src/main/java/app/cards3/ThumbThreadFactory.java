/*
 * Thread factory that names each thread "cards-thumbs" and gives it the lowest thread priority.
 */
package app.cards3;

import java.util.concurrent.ThreadFactory;

public final class ThumbThreadFactory implements ThreadFactory {
    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "cards-thumbs");
        // Thumbnail rendering yields to other threads.
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }
}
