package display;

import android.content.Context;

/** The daily cards' text scale, saved by app.daily.TextScaleListener. */
public final class DisplayPrefs {

    public static float loadTextScale(Context context) {
        return context.getApplicationContext().getSharedPreferences("daily_v2", Context.MODE_PRIVATE)
                .getFloat("daily_text_scale", 1f);
    }
}
