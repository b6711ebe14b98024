/*
 * Keeps the aya wheel's position in detail.ayaWheelIndex, shifted down by one, for
 * SurahSelectClickListener to read when the picker is confirmed.
 */
package app.quran.ui;

import chen.you.wheel.WheelView;

import com.Garvalix.QuranSurahDetail;

public final class WheelSelectionListener implements WheelView.d_2 {
    private final QuranSurahDetail detail;

    public WheelSelectionListener(QuranSurahDetail detail) {
        this.detail = detail;
    }

    @Override
    public void a(int index) {
        detail.ayaWheelIndex = index - 1;
    }
}
