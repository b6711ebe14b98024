/*
 * Applies one text-size choice: saves index as "text_size", repaints all three shared buttons so
 * only the chosen one is highlighted, then runs onChanged.
 */
package app.briviren.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import app.handlers.DuaScreenStyle;

public final class TextSizeClickListener implements View.OnClickListener {
    public final TextView[] buttons;
    public final DuaScreenStyle styler;
    public final int index;
    public final SharedPreferences preferences;
    public final Runnable onChanged;

    public TextSizeClickListener(SharedPreferences preferences, int index, TextView[] buttons, DuaScreenStyle styler, Runnable onChanged) {
        this.preferences = preferences;
        this.index = index;
        this.buttons = buttons;
        this.styler = styler;
        this.onChanged = onChanged;
    }

    @Override
    public final void onClick(View view) {
        // The choice is stored before repainting; for example, tapping A+ stores 2.
        preferences.edit().putInt("text_size", index).apply();

        // The loop always covers three buttons, so buttons must hold at least three entries;
        // onChanged runs only after every button is repainted.
        int i = 0;
        while (true) {
            int index = this.index;
            if (i >= 3) {
                onChanged.run();
                return;
            }

            android.widget.TextView button;
            DuaScreenStyle ds;
            int color;

            button = buttons[i];
            ds = styler;
            // Highlight the selected size, dim the others.
            color = (i == index) ? -12671644 : 641639780;
            button.setBackground(ds.createRoundedBackground(color, 99.0f));
            i++;
        }
    }
}
