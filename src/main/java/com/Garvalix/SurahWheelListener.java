/*
 * Handles a selection on the sura wheel of a QuranSurahDetail screen. It stores the selected
 * position on the screen, rebuilds the static aya list and scrolls the sura list to the top. It
 * then notifies the aya wheel's observer and shows or hides the bismillah image and its layout.
 * All state it touches lives on the detail object or in static fields.
 */
package com.Garvalix;

import android.database.DataSetObserver;
import android.view.View;

import chen.you.wheel.WheelView;

import com.SydaTro.IslamicCalFree.R;

import app.settings.AppPrefs;

public final class SurahWheelListener implements WheelView.d_2 {
    public final QuranSurahDetail detail;

    public SurahWheelListener(QuranSurahDetail detail) {
        this.detail = detail;
    }

    @Override
    public final void a(int position) {
        QuranSurahDetail quranSurahDetail = detail;
        // The aya list is built from position minus two, while the sura number below is position
        // plus one; position 5 gives index 3 and sura 6.
        int suraIndex = position - 2;
        System.out.println("DATA>>>> A " + QuranSurahDetail.buildAyaNumbers(suraIndex)[0]);
        System.out.println("DATA>>>> S " + position + "1");
        QuranSurahDetail quranSurahDetail2 = detail;
        quranSurahDetail2.suraWheelIndex = position;
        int suraNumber = position + 1;
        QuranSurahDetail.ayaNames = QuranSurahDetail.buildAyaNumbers(suraIndex);
        quranSurahDetail2.suraRecyclerView.scrollToPosition(0);
        // Notification comes after ayaNames is replaced, so anything the observer reloads sees the
        // new list.
        WheelView.a_2 wheelState = quranSurahDetail.ayaWheelAdapter;
        // Tell the wheel's registered observer that its data changed
        synchronized (wheelState) {
            DataSetObserver observer = wheelState.a;
            if (observer != null) {
                observer.onChanged();
            }
        }
        // Positions 0 and 8 give sura numbers 1 and 9, which hide the image and its layout; the
        // background is set from the night-mode flag in both branches, so it already matches the
        // theme when the layout is shown again.
        if (suraNumber == 1
                || suraNumber == 9) {
            quranSurahDetail.bismillahImage.setVisibility(View.GONE);
            quranSurahDetail.imageViewLayout.setVisibility(View.GONE);
            if (AppPrefs.isNightMode.booleanValue()) {
                quranSurahDetail.imageViewLayout.setBackgroundColor(quranSurahDetail.getResources().getColor(R.color.black));
            } else {
                quranSurahDetail.imageViewLayout.setBackgroundColor(quranSurahDetail.getResources().getColor(R.color.White));
            }
        } else {
            quranSurahDetail.bismillahImage.setVisibility(View.VISIBLE);
            quranSurahDetail.imageViewLayout.setVisibility(View.VISIBLE);
            if (AppPrefs.isNightMode.booleanValue()) {
                quranSurahDetail.imageViewLayout.setBackgroundColor(quranSurahDetail.getResources().getColor(R.color.black));
            } else {
                quranSurahDetail.imageViewLayout.setBackgroundColor(quranSurahDetail.getResources().getColor(R.color.White));
            }
        }
    }
}
