/*
 * Handles taps on the tajweed switch. It plays the click sound, flips the stored tajweed setting,
 * swaps the switch image to match the new value, and then redraws the verses.
 */
package app.quran.ui;

import android.view.View;
import android.widget.ImageView;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranSurahDetail;

import java.util.HashMap;

import app.settings3.TajweedPreferences;

public final class QuranSwitchClickListener implements android.view.View.OnClickListener {
    public final QuranSurahDetail surahDetail;
    public final TajweedPreferences switchSetting;
    public final ImageView switchImage;

    public QuranSwitchClickListener(QuranSurahDetail surahDetail, TajweedPreferences switchSetting, ImageView switchImage, QuranSurahDetail owner) {
        this.surahDetail = surahDetail;
        this.switchSetting = switchSetting;
        this.switchImage = switchImage;
    }

    @Override
    public final void onClick(View v) {
        QuranSurahDetail detail = this.surahDetail;
        detail.clickSound.play();
        HashMap cache = QuranTextLoader.typefaceCache;
        TajweedPreferences settings = this.switchSetting;
        // The image follows the new value: a switch that was on is turned off and shows switchoff,
        // and one that was off is turned on and shows switchon.
        if (settings.isTajweedOn()) {
            settings.setTajweedOn(false);
            this.switchImage.setImageDrawable(detail.getResources().getDrawable(R.drawable.switchoff));
        } else {
            settings.setTajweedOn(true);
            this.switchImage.setImageDrawable(detail.getResources().getDrawable(R.drawable.switchon));
        }
        // The refresh runs after the setting has changed, so the verses are drawn with the new
        // tajweed state.
        detail.refreshVerses();
    }
}
