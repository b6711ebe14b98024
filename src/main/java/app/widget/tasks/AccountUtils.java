/*
 * Runnable that redraws one of two widget families chosen by mode: mode 0 renders every
 * NextEventWidget, and any other value schedules a DVerseArabicWidget update.
 */
package app.widget.tasks;

import android.content.Context;

import com.DortaZa.DVerseArabicWidget;
import com.utils.widgets.NextEventWidget;

public final class AccountUtils implements Runnable {
    public final int mode;
    public final Context context;

    public AccountUtils(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {
        if (mode == 0) {
            NextEventWidget.renderAll(context);
        } else {
            DVerseArabicWidget.scheduleUpdate(context);
        }
    }
}
