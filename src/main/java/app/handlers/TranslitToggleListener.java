package app.handlers;

import android.app.Activity;
import android.content.Context;
import android.widget.CompoundButton;

/**
 * The reader's transliteration switch: stores the choice as "reader_translit" in the "dua_v2"
 * preferences, which the pages read, then lets the reader redraw.
 */
public final class TranslitToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final Activity activity;
    public final Runnable onChanged;

    public TranslitToggleListener(Activity activity, Runnable onChanged) {
        this.activity = activity;
        this.onChanged = onChanged;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.getSharedPreferences("dua_v2", Context.MODE_PRIVATE).edit()
                .putBoolean("reader_translit", checked).apply();
        if (onChanged != null) {
            onChanged.run();
        }
    }
}
