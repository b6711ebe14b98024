package app.tasks;

import app.daily.DailyNativeAdCallback;

/**
 * Kind 3: the Daily screen's native ad failed to load. The loader is no longer loading, so a later
 * request may try again.
 */
public final class IndexedTask implements Runnable {
    public final Object target;
    public final int kind;

    public IndexedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            ((DailyNativeAdCallback) target).adHolder.loading = false;
        }
    }
}
