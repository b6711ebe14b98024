package app.quran.ui;

import android.content.Context;

import com.Garvalix.QuranOptionsSheet;
import com.SydaTro.IslamicCalFree.R;

/** Switches word highlighting on or off from the reader's options sheet. */
public final class WordHighlightClickListener implements Runnable {
    public final QuranOptionsSheet sheet;
    public final int kind;

    public WordHighlightClickListener(QuranOptionsSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void run() {
        boolean on = !HighlightDataUtils.isHighlightOn(sheet.activity);
        sheet.activity.getApplicationContext().getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE)
                .edit().putString("quran_word_highlight", on ? "1" : "0").apply();
        sheet.setSwitch(R.id.imgWordHighlight, on);
    }
}
