/*
 * Holds a context and a kind fixed at construction and, when run, makes exactly one static widget
 * call chosen by that kind; nothing is kept between runs.
 */
package app.widget.tasks;

import android.content.Context;

import com.Selteria.briviren.BrivirenWidget;
import com.utils.widgets.FastMonthWidget;

/**
 * Kind 0 redraws fasting month widgets; any other kind redraws Briviren widgets.
 */
public final class FastMonthOrBrivirenTask implements Runnable {
    public final Context context;
    public final int kind;

    public FastMonthOrBrivirenTask(Context context, int n) {
        this.kind = n;
        this.context = context;
    }

    @Override
    public final void run() {
        int n = this.kind;
        Context context = this.context;
        switch (n) {
            default: {
                BrivirenWidget.renderAll(context);
                return;
            }
            // Case 0 leaves the switch and falls to the call after it, which is
            // FastMonthWidget.setWidgetEnabled rather than a render call.
            case 0: 
        }
        FastMonthWidget.setWidgetEnabled(context);
    }
}
