package app.quran.ui;

import android.content.Context;

import app.listeners.MyDayPromoHelper;

import com.Garvalix.QuranOptionsSheet;
import com.PriteDex.HomeScreen;
import com.SydaTro.IslamicCalFree.R;

/**
 * Kind 0 switches word tap on or off from the reader's options sheet; kind 1 is the home
 * screen's delayed retry of the My Day promotion.
 */
public final class WordTapClickListener implements Runnable {
    public final Object target;
    public final int kind;

    public WordTapClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            QuranOptionsSheet sheet = (QuranOptionsSheet) target;
            boolean on = !AudioFocusManager.isEnabledInPrefs(sheet.activity);
            sheet.activity.getApplicationContext().getSharedPreferences("IslamicProQuran", Context.MODE_PRIVATE)
                    .edit().putString("quran_word_tap", on ? "1" : "0").apply();
            sheet.setSwitch(R.id.imgWordTap, on);
        } else {
            HomeScreen home = (HomeScreen) target;
            MyDayPromoHelper.retryScheduled = false;
            if (!home.isFinishing()) MyDayPromoHelper.showPromoIfEligible(home);
        }
    }
}
