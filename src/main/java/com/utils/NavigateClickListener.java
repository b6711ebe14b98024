/*
 * Handles the continue-to-play action of the verse bottom sheet. It closes the sheet, then either
 * forwards the tap to the download control or starts sequential playback from a given verse
 * position after a delay. Playback state lives on the fragment's shared ArabicTextUtils. The
 * listener writes the start index into both currentIndex and currentAudioIndex before it calls
 * advancePlayback.
 */
package com.utils;

import android.os.Handler;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class NavigateClickListener implements View.OnClickListener {

    public final BookFragment.BookClickHolder holder;
    public final BottomSheetDialog dialog;
    public final String suraNo;
    public final int position;

    public NavigateClickListener(BookFragment.BookClickHolder holder, BottomSheetDialog dialog, String suraNo, int position) {
        this.holder = holder;
        this.dialog = dialog;
        this.suraNo = suraNo;
        this.position = position;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
        BookFragment.BookClickHolder clickHolder = this.holder;

        // With offline mode on and the sura not downloaded, the tap is forwarded to imgSwipe and
        // playback is never started.
        if(!clickHolder.fragment.arabicTextUtils.isSuraDownloaded(this.suraNo) && clickHolder.offlineMode) {
            clickHolder.fragment.arabicTextUtils.imgSwipe.performClick();
            return;
        }

        final BookFragment.BookClickHolder finalHolder = clickHolder;
        final int startIndex = this.position;
        // Playback setup runs 500 ms after the dismissal, on the looper of the calling thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((BookViewQuran.ViewerCallback)finalHolder.fragment.arabicTextUtils.quranViewer).onContinuePlay();
                ArabicTextUtils textUtils = finalHolder.fragment.arabicTextUtils;
                textUtils.shouldPlayAudio = true;
                int index = startIndex;
                textUtils.currentIndex = index;
                textUtils.currentAudioIndex = index;
                textUtils.isFirstPlay = true;
                textUtils.advancePlayback();
            }
        }, 500L);
    }
}
