package app.ramadan.listeners;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.Obritra.RamadanDialogs;

// Restyles every choice in a pane: the one whose value matches the current
// selection gets a filled, highlighted rounded background and text color;
// the others get a transparent fill and the default text color. Colors
// depend on dark mode.
public final class ChoiceStyleUpdater implements Runnable {

    public final TextView[] labels;
    public final int[] values;
    public final int[] selected;
    public final Activity activity;
    public final boolean darkMode;
    public final int defaultTextColor;

    public ChoiceStyleUpdater(TextView[] labels, int[] values, int[] selected, Activity activity, boolean darkMode, int defaultTextColor) {
        this.labels = labels;
        this.values = values;
        this.selected = selected;
        this.activity = activity;
        this.darkMode = darkMode;
        this.defaultTextColor = defaultTextColor;
    }

    @Override
    public final void run() {
        final TextView[] labels = this.labels;
        final int[] values = this.values;
        final int[] selected = this.selected;
        final int defaultTextColor = this.defaultTextColor;
        int i = 0;
        final Activity activity = this.activity;
        final boolean darkMode = this.darkMode;
        // labels and values are parallel arrays; values must be at least as long as labels.
        while (i < labels.length) {
            // Matching is by value, not index. Equal values all highlight, and a selected[0] of 0
            // highlights nothing unless some value is 0.
            final boolean sel = (values[i] == selected[0]);
            // Each label gets its own drawable, because a shared GradientDrawable would change all
            // labels together.
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(RamadanDialogs.dpToPx(15.0f, activity));
            // 0 is a fully transparent fill for unselected choices.
            bg.setColor(sel ? (darkMode ? -15323105 : -918796) : 0);
            // The stroke is 2dp and is drawn on unselected choices too, only in another color.
            bg.setStroke(RamadanDialogs.dpToPx(2.0f, activity), sel ? -12671644 : (darkMode ? -14012885 : -1643801));
            labels[i].setBackground(bg);
            labels[i].setTextColor(sel ? (darkMode ? -9448550 : -14714296) : defaultTextColor);
            i++;
        }
    }
}
