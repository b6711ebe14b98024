package ui;

import com.Garvalix.QuranOptionsSheet;

import app.quran.ui.ThemeUtils;

/**
 * After the rewarded video for a locked reader layout: applies that layout and restyles the
 * options sheet, on the UI thread.
 */
public final class ItemUpdateRunnable implements Runnable {
    public final QuranOptionsSheet sheet;
    public final int layout;

    public ItemUpdateRunnable(QuranOptionsSheet sheet, int layout) {
        this.sheet = sheet;
        this.layout = layout;
    }

    @Override
    public final void run() {
        if (sheet.activity.isFinishing()) return;
        ThemeUtils.setLayoutMode(sheet.activity, layout);
        sheet.refreshUnlock();
        sheet.runCallback();
    }
}
