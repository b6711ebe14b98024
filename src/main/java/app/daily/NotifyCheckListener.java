/*
 * Checkbox listener for one daily-card kind. It either saves the fixed art value -1 or looks up
 * the art for today's date through CardArt. It saves first and then runs callbacks[0], so that
 * callback sees the stored value.
 */
package app.daily;

import android.app.Activity;
import android.widget.CompoundButton;

import com.Melletix.v2.DailyContent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stores -1 as the kind's art when checked, otherwise the art for today's
 * date, then runs the first callback.
 */
public final class NotifyCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final Activity activity;
    public final int mode;
    public final Runnable[] callbacks;

    public NotifyCheckListener(Activity activity, int mode, Runnable[] callbacks) {
        this.activity = activity;
        this.mode = mode;
        this.callbacks = callbacks;
    }

    @Override
    public final void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked) {
        if (isChecked) {
            CardArt.saveArt(activity, mode, -1);
        } else {
            // Locale.US keeps the digits and pattern as ASCII on every device locale, so
            // parseDateToDays always receives a yyyy-MM-dd string such as the one for the current
            // day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            CardArt.saveArt(activity, mode,
                    CardArt.artForDay(activity, mode,
                            DailyContent.parseDateToDays(sdf.format(new Date()))));
        }
        // callbacks must hold at least one element, otherwise this throws.
        callbacks[0].run();
    }
}
