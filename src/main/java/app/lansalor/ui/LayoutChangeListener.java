/*
 * Reacts to layout changes by shrinking a container until the stacked content (container, tap
 * hint, today total, margins and spacing) fits within the footer's height. The new height is
 * posted rather than applied during the layout callback.
 */
package app.lansalor.ui;

import app.quran.ui.DelayedActionRunner;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.Lansalor.v2.LansalorCounterV2Activity;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final LansalorCounterV2Activity activity;
    public final FrameLayout container;
    public final LinearLayout.LayoutParams topParams;
    public final LinearLayout.LayoutParams bottomParams;
    public final int spacing;
    public final FrameLayout footer;
    public final int minHeight;

    public LayoutChangeListener(LansalorCounterV2Activity activity, FrameLayout container, LinearLayout.LayoutParams topParams, LinearLayout.LayoutParams bottomParams, int spacing, FrameLayout footer, int minHeight) {
        this.activity = activity;
        this.container = container;
        this.topParams = topParams;
        this.bottomParams = bottomParams;
        this.spacing = spacing;
        this.footer = footer;
        this.minHeight = minHeight;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // how far the stacked content overflows the footer's height
        int neededHeight = this.container.getHeight() + this.topParams.topMargin + this.activity.tapHintText.getHeight() + this.bottomParams.topMargin + this.activity.todayTotalText.getHeight() + this.spacing - this.footer.getHeight();
        // Skips the resize when the footer is not measured yet, when the content already fits, or
        // when the container is already at or below minHeight. This also stops the resize from
        // repeating once it has taken effect.
        if (this.footer.getHeight() <= 0 || neededHeight <= 0 || this.container.getHeight() <= this.minHeight) return;
        // For example, a 400 container, margins of 10 and 10, hint 50, total 60, spacing 20 and
        // footer 450 give a needed height of 100, so the target is max(minHeight, 300).
        final int shrunk = Math.max(this.minHeight, this.container.getHeight() - neededHeight);
        this.container.post(new DelayedActionRunner(this.container, shrunk, 1));
    }
}
