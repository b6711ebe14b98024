/*
 * Scrolls the finder's list to a stored vertical offset when run, with horizontal scroll held at
 * zero.
 */
package app.nearby;

import com.CydeNex.v2.MosqueFinderActivity;

public final class ScrollToRunnable implements Runnable {
    public final MosqueFinderActivity activity;
    public final int scrollY;

    public ScrollToRunnable(MosqueFinderActivity activity, int scrollY) {
        this.activity = activity;
        this.scrollY = scrollY;
    }

    @Override
    public final void run() {
        activity.listScroll.scrollTo(0, scrollY);
    }
}
