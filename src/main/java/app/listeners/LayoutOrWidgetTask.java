/*
 * Runs one of two jobs chosen by kind, with first and second cast per kind: kind 0 needs ctx to be
 * an Activity and two text views, and other kinds pass a widget manager and id array to the My Day
 * widget update.
 */
package app.listeners;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.utils.widgets.MyDayWidget;

/**
 * Kind 0 caps a text view's height to the space its grandparent leaves after the
 * fixed margins and the optional offer view; any other kind refreshes My Day widgets.
 */
public final class LayoutOrWidgetTask implements Runnable {
    public final int kind;
    public final Context ctx;
    public final Object first;
    public final Object second;

    public LayoutOrWidgetTask(int k, Context ctx, Object first, Object second) {
        kind = k; this.ctx = ctx; this.first = first; this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                Activity act = (Activity) ctx; TextView tv = (TextView) first; TextView offer = (TextView) second;
                try {
                    // A missing parent or a failed cast throws here, and the catch leaves the view
                    // unchanged.
                    View heading = (View) tv.getParent().getParent();
                    int h = heading.getHeight();
                    // The height is zero before layout, so the cap waits until the grandparent has
                    // been measured.
                    if (h > 0) {
                        Resources r = act.getResources();
                        // Seven dimension resources plus the offer view's current height, which
                        // counts as zero when no offer view is given.
                        int margin = r.getDimensionPixelSize(R.dimen.nd32dp)
                                + r.getDimensionPixelSize(R.dimen.nd64dp) + r.getDimensionPixelSize(R.dimen.nd16dp)
                                + (offer == null ? 0 : offer.getHeight())
                                + r.getDimensionPixelSize(R.dimen.nd8dp) + r.getDimensionPixelSize(R.dimen.nd24dp)
                                + r.getDimensionPixelSize(R.dimen.nd50dp) + r.getDimensionPixelSize(R.dimen.nd24dp);
                        int maxH = h - margin;
                        // The cap only shrinks the view: a view already within maxH is left alone,
                        // and so is every view when the budget is zero or less.
                        if (maxH > 0) { if (tv.getHeight() > maxH) { tv.setMaxHeight(maxH); tv.requestLayout(); } }
                    }
                } catch (Exception ignored) { }
                break;
            }
            default:
                MyDayWidget.updateWidgets(ctx,
                        (AppWidgetManager) first, (int[]) second);
                break;
        }
    }
}
