// Held out: a library's resource release step (kinds other than 0), merged into
// ScrollOrReleaseRunnable; its ReleaseRequest type and release helper are in no file or served
// library here, and the program builds none of them.
package com.PriteDex;

import release.ReleaseRequest;

import java.util.concurrent.CountDownLatch;

public final class ScrollOrReleaseRunnableInternals implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ScrollOrReleaseRunnableInternals(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            default:
                ReleaseRequest request = (ReleaseRequest) this.target;
                CountDownLatch countDownLatch = (CountDownLatch) this.extra;
                try {
                    // Release errors are swallowed so the latch is always counted down; otherwise
                    // a thread waiting on it would block.
                    ResourceHelpers.release(request.resource);
                } catch (Exception ignored) {
                }
                countDownLatch.countDown();
                break;
        }
    }
}
