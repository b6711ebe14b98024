package app.home3;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.hajj.BackgroundTask;
import app.home.RunnableCallback;
import com.PriteDex.moon.MoonActivity;

/**
 * Mode 0 starts a background task named by data, with target as the Activity and context as the
 * RunnableCallback. Any other mode closes the moon widget offer.
 */
public final class RowClickListener implements View.OnClickListener {

    public final int mode;
    public final Object context;
    public final KeyEvent.Callback target;
    public final Object data;

    public RowClickListener(Object root, KeyEvent.Callback content, Object section, int m) {
        mode = m;
        context = root;
        target = content;
        data = section;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                BackgroundTask backgroundTask = new BackgroundTask(1, (Activity) target, (String) data);
                ((RunnableCallback) context).runAction(backgroundTask);
                break;
            default:
                MoonActivity moonActivity = (MoonActivity) context;
                LinearLayout container = (LinearLayout) target;
                // The close time goes into the "moon_v2" preferences before the offer view is
                // removed from its container.
                moonActivity.getSharedPreferences("moon_v2", Context.MODE_PRIVATE).edit().putLong("widget_offer_closed", System.currentTimeMillis()).apply();
                container.removeView((LinearLayout) data);
        }
    }

}
