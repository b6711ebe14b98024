/*
 * Jumps both wheels to the start of a selected juz: it looks up the juz's starting surah and aya
 * in juzRanges, moves the surah wheel, rebuilds and refreshes the aya list, moves the aya wheel
 * and toggles the bismillah header. The isUpdating flag on QuranSurahDetail stays set for the
 * whole update.
 */
package com.Garvalix;

import app.quran.ui.ThemeUtils;

import android.database.DataSetObserver;
import android.view.View;

import chen.you.wheel.WheelView;

public final class SurahWheelSelectListener implements chen.you.wheel.WheelView.d_2 {
    public final QuranSurahDetail surahDetail;

    public SurahWheelSelectListener(QuranSurahDetail surahDetail) {
        this.surahDetail = surahDetail;
    }

    @Override // chen.you.wheel.WheelView.d_2
    public final void a(int juz) {
        // A call that arrives while isUpdating is set returns with no change.
        if (!this.surahDetail.isUpdating) {
            QuranSurahDetail quranSurahDetail = this.surahDetail;
            boolean z = true;
            quranSurahDetail.isUpdating = true;
            try {
                // Clamps the index to 0..29 before indexing juzRanges, e.g. 35 becomes 29 and -1
                // becomes 0.
                int clampedJuz = Math.max(0, Math.min(juz, 29));
                int surah = QuranSurahDetail.juzRanges[clampedJuz][0];
                int ayah = QuranSurahDetail.juzRanges[clampedJuz][1];
                this.surahDetail.suraWheelIndex = surah - 1;
                int surahNumber = surah;
                this.surahDetail.surahWheel.setCurrentItem(this.surahDetail.suraWheelIndex);
                QuranSurahDetail.ayaNames = QuranSurahDetail.buildAyaNumbers(surah - 3);
                // Tell the wheel adapter's observer that its data changed
                WheelView.a_2 adapter = this.surahDetail.ayaWheelAdapter;
                synchronized (adapter) {
                    DataSetObserver observer = adapter.a;
                    if (observer != null) {
                        observer.onChanged();
                    }
                }
                this.surahDetail.ayaWheel.setCurrentItem(ayah - 1);
                this.surahDetail.ayaWheelIndex = ayah - 2;
                // z ends up true only for surah 1 or 9, which hides the bismillah image and
                // header.
                if (surahNumber != 1) {
                    if (surahNumber != 9) {
                        z = false;
                    }
                }
                this.surahDetail.bismillahImage.setVisibility(z ? View.GONE : View.VISIBLE);
                this.surahDetail.headerLayout.setVisibility(z ? View.GONE : View.VISIBLE);
                this.surahDetail.headerLayout.setBackgroundColor(ThemeUtils.getPanelColor(this.surahDetail));
            } catch (Throwable e) {
                this.surahDetail.isUpdating = false;
                return;
            }
            this.surahDetail.isUpdating = false;
        }
    }
}
