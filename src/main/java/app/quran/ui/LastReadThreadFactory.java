/*
 * Makes daemon threads named quran-last-read, so these threads do not keep the JVM from exiting.
 */
package app.quran.ui;

import java.util.concurrent.ThreadFactory;

public final class LastReadThreadFactory implements ThreadFactory {
   @Override
   public final Thread newThread(Runnable runnable) {
      Thread thread = new Thread(runnable, "quran-last-read");
      thread.setDaemon(true);
      return thread;
   }
}
