/*
 * Live text-size control for the detail screen: each progress change shows the new size, saves it
 * under "hajj_guide_text_size" and reloads the current item's HTML so the size takes effect.
 */
package app.hajj;

import android.widget.SeekBar;
import android.widget.TextView;

import com.Zalbero.hajjviewdetail;

import java.util.ArrayList;

import app.settings3.PrayerSettings;

public final class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final hajjviewdetail detail;
    public final TextView label;

    public TextSizeSeekListener(hajjviewdetail detail, TextView textView) {
        super();
        this.detail = detail;
        this.label = textView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int p, boolean fromUser) {
        // Progress is offset by 12, so progress 0 means size 12 and progress 6 means size 18.
        int size = p + 12;
        hajjviewdetail detail = this.detail;
        String displaySize = hajjviewdetail.formatNumber(size);
        TextView label = this.label;
        label.setText(displaySize);
        try {
            PrayerSettings settings = PrayerSettings.getInstance(detail);
            settings.getClass();
            // Stored as a string; a failure to save is ignored and the reload below still happens.
            PrayerSettings.putString("hajj_guide_text_size", String.valueOf(size));
        } catch (Throwable t) {
        }
        ArrayList items = detail.getItems();
        int i = detail.position;
        // A valid position reloads that item's key; otherwise, for example position -1 or an empty
        // list, the detail's description is loaded.
        detail.loadHtml(i >= 0 && i < items.size() ? ((ItemInfo) items.get(detail.position)).key : detail.description);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
