package app.quran.ui;

import android.app.Activity;

import app.settings3.ReviewPrompter;

/**
 * Dispatches on kind. The target must be the type that kind expects, or run() throws
 * ClassCastException.
 */
public final class TaskRunnable3 implements Runnable {
    public final int kind;
    public final Object target;
    public TaskRunnable3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override public final void run() {
        switch (kind) {
            case 0: com.Garvalix.QuranOptionsSheet.selectLayout((com.Garvalix.QuranOptionsSheet) target, 0); return;
            case 3: { Activity a = (Activity) target;
                    ReviewPrompter.recordReviewMoment(a);
                    ReviewPrompter.maybeAskForReview(a); return; }
        }
    }
}
