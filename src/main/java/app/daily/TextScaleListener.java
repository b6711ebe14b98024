/*
 * Maps slider progress linearly onto TEXT_SCALE_RANGE and saves the result on every user-driven
 * change.
 */
package app.daily;

import android.app.Activity;
import android.content.Context;
import android.widget.SeekBar;

/** Daily-text-size SeekBar binder: persists a linearly interpolated
  *  text scale to the {@code "daily_v2"} prefs. */
public final class TextScaleListener implements SeekBar.OnSeekBarChangeListener {

    public final Activity activity;

    public TextScaleListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code is ignored, so only user drags rewrite the preference.
        if (!fromUser) return;
        float[] range = DailyViews.TEXT_SCALE_RANGE;
        float low = range[0];
        // For example, with a range of 0.8 to 1.4, progress 50 gives 0.6 × 50 / 100 + 0.8 = 1.1.
        // Progress is assumed to run from 0 to 100.
        float scale = ((range[1] - low) * progress / 100.0f) + low;
        activity.getApplicationContext()
                .getSharedPreferences("daily_v2", Context.MODE_PRIVATE)
                .edit().putFloat("daily_text_scale", scale).apply();
    }

    @Override public final void onStartTrackingTouch(SeekBar seekBar) {}
    @Override public final void onStopTrackingTouch(SeekBar seekBar) {}
}
