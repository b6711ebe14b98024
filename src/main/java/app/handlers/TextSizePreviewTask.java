package app.handlers;

import android.content.SharedPreferences;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Redraws the text size dialog's preview: the Arabic line and the translation line take the
 * stored "textSize" and "normaltextsize" (clamped to 12..40) over their defaults as the scale, as
 * the reader's pages do.
 */
public final class TextSizePreviewTask implements Runnable {
    public final SharedPreferences prefs;
    public final int[] defaults;
    public final TextView arabicView;
    public final DuaScreenStyle ui;
    public final TextView translationView;

    public TextSizePreviewTask(SharedPreferences prefs, int[] defaults, TextView arabicView, DuaScreenStyle ui,
                 TextView translationView) {
        this.prefs = prefs;
        this.defaults = defaults;
        this.arabicView = arabicView;
        this.ui = ui;
        this.translationView = translationView;
    }

    @Override
    public void run() {
        float arabicScale = Math.max(12, Math.min(40, prefs.getInt("textSize", defaults[0])))
                / (float) defaults[0];
        float translationScale = Math.max(12, Math.min(40, prefs.getInt("normaltextsize", defaults[1])))
                / (float) defaults[1];
        arabicView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f * arabicScale * ui.textScale);
        translationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f * translationScale * ui.textScale);
    }
}
