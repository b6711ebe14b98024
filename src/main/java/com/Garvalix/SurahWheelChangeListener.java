/*
 * Handles a new surah wheel position: it stores the received index, rebuilds the static aya list,
 * moves the aya wheel to its first item and notifies the adapter's observer, then shows or hides
 * the bismillah header and refreshes the page at aya 1. SurahWheelSelectListener writes the same
 * QuranSurahDetail fields and static ayaNames.
 */
package com.Garvalix;

import app.quran.ui.ThemeUtils;

import android.database.DataSetObserver;
import android.view.View;

import chen.you.wheel.WheelView;

import java.io.PrintStream;

public final class SurahWheelChangeListener implements chen.you.wheel.WheelView.d_2 {
    public final QuranSurahDetail surahDetail;

    public SurahWheelChangeListener(QuranSurahDetail surahDetail) {
        this.surahDetail = surahDetail;
    }

    @Override // chen.you.wheel.WheelView.d_2
    public final void a(int oldIndex) {
        PrintStream printStream = System.out;
        StringBuilder sb = new StringBuilder();
        sb.append("DATA>>>> A ");
        int i = oldIndex - 2;
        sb.append(QuranSurahDetail.buildAyaNumbers(i)[0]);
        printStream.println(sb.toString());
        System.out.println("DATA>>>> S " + oldIndex + "1");
        this.surahDetail.suraWheelIndex = oldIndex;
        int n = oldIndex + 1;
        QuranSurahDetail.ayaNames = QuranSurahDetail.buildAyaNumbers(i);
        this.surahDetail.ayaWheel.setCurrentItem(0);
        // Tell the wheel adapter's observer that its data changed
        WheelView.a_2 adapter = this.surahDetail.ayaWheelAdapter;
        synchronized (adapter) {
            DataSetObserver observer = adapter.a;
            // Nothing is notified while no observer is registered.
            if (observer != null) {
                observer.onChanged();
            }
        }
        // n is one-based, so index 0 gives 1 and index 8 gives 9, the only two cases that hide the
        // bismillah image and header; the panel color is applied in both branches.
        if (n == 1 || n == 9) {
            this.surahDetail.bismillahImage.setVisibility(View.GONE);
            this.surahDetail.headerLayout.setVisibility(View.GONE);
            this.surahDetail.headerLayout.setBackgroundColor(ThemeUtils.getPanelColor(this.surahDetail));
        } else {
            this.surahDetail.bismillahImage.setVisibility(View.VISIBLE);
            this.surahDetail.headerLayout.setVisibility(View.VISIBLE);
            this.surahDetail.headerLayout.setBackgroundColor(ThemeUtils.getPanelColor(this.surahDetail));
        }
        QuranSurahDetail.updateSurahPage(this.surahDetail, n, 1);
    }
}
