/*
 * ThreadFactory that names each thread widget-refresh and sets its priority to 3, below
 * Thread.NORM_PRIORITY of 5.
 */
package app.widget.tasks;

import java.util.concurrent.ThreadFactory;

public final class WidgetThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable target) {
        Thread thread = new Thread(target, "widget-refresh");
        thread.setPriority(3);
        return thread;
    }
}
