// Stand-in for the executors of the Google Mobile Ads SDK.
package com.google.android.gms.internal.ads;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class o60 {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static final n60 a = POOL::execute;

    public static final n60 c = new n60() {
        private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
        private Runnable active;

        @Override
        public synchronized void execute(Runnable command) {
            tasks.add(() -> {
                try {
                    command.run();
                } finally {
                    next();
                }
            });
            if (active == null) {
                next();
            }
        }

        private synchronized void next() {
            active = tasks.poll();
            if (active != null) {
                POOL.execute(active);
            }
        }
    };

    public static final n60 e = Runnable::run;
}
