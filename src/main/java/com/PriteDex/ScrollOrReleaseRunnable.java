package com.PriteDex;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * kind selects both the job and the expected types. 0 scrolls a PrayerTableActivity to a
 * LinearLayout row. A mismatched pair throws ClassCastException.
 */
public final class ScrollOrReleaseRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ScrollOrReleaseRunnable(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                PrayerTableActivity prayerTableActivity = (PrayerTableActivity) this.target;
                LinearLayout linearLayout = (LinearLayout) this.extra;
                ScrollView scrollView = prayerTableActivity.helper.scrollView;
                // The row's offset inside the scroll content is row top + table top + table parent
                // top. With 400, 50 and 30, and 120 dp converting to 240 px, the target is 240.
                // Math.max stops rows near the top from producing a negative scroll.
                int top = linearLayout.getTop() + prayerTableActivity.tableLayout.getTop();
                // Scroll the row into view, leaving a margin above it.
                scrollView.scrollTo(0, Math.max(0, top + ((View) prayerTableActivity.tableLayout.getParent()).getTop() - prayerTableActivity.helper.dp(120.0f)));
                break;
        }
    }
}
