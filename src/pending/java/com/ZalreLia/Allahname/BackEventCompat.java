/*
 * Runs the deferred half of a whole-row tap. ArabicText registers one of these, holding itself and
 * the row's request, as InterstitialAdManager's pending close callback. onAdClosed repeats
 * ArabicText's direct path step for step: stop playback and reset the shared play controls, return
 * the play-all and play/pause state to idle, make this row the owner's current entry, and start
 * Description with its number.
 */
package com.ZalreLia.Allahname;

import android.content.Intent;

import com.SydaTro.IslamicCalFree.R;
import com.utils.InterstitialAdManager;

public final class BackEventCompat implements InterstitialAdManager.AdClosedCallback {
    public final ArabicText handler;
    public final ReferenceResolver.LoadRequest request;
    public BackEventCompat(ArabicText handler, ReferenceResolver.LoadRequest request) {
        this.handler = handler; this.request = request;
    }

    @Override public final void onAdClosed() {
        NamesList.ListHolder listHolder = handler.holder;

        // Unlike in ArabicText, these steps are not inside a try block, so an exception here
        // propagates to whatever invoked onAdClosed.
        if (AudioPlayerService.isPlaying()) {
            AudioPlayerService.stopPlayback();
            if (NamesList.currentPlayIcon != null) NamesList.currentPlayIcon.setImageResource(R.drawable.play1);
            NamesList.pauseIcon.setImageResource(R.drawable.audio_pause_disable);
            NamesList.pauseIcon.setEnabled(false);
            NamesList.playIcon.setImageResource(R.drawable.audio_play);
            NamesList.playIcon.setEnabled(true);
            NamesList.playAllButton.setTag("normal");
        }
        NamesList.playAllButton.setTag("normal");
        NamesList.playPauseLayout.setTag("1");
        NamesList.playPauseImage.setBackgroundResource(R.drawable.audio_play);
        NamesList.playAllButton.setImageResource(R.drawable.play_all);
        // The handler's ListHolder supplies the owner activity, and request supplies the entry,
        // which is read when the callback runs rather than when it was made.
        listHolder.owner.entryHolder = (NamesList.EntryHolder) request;
        listHolder.owner.currentEntry = (NamesList.NameEntry) listHolder.owner.entryHolder.item;
        listHolder.owner.getListView().getFirstVisiblePosition();
        System.out.println("DATA>>>>>>>>6");
        System.out.println(listHolder.owner.titleView.getText().toString());
        System.out.println(listHolder.owner.currentEntry.number);
        listHolder.owner.getListView().getFirstVisiblePosition();
        Intent intent = new Intent(listHolder.owner.getApplicationContext(),
                Description.class);
        intent.putExtra("number", listHolder.owner.currentEntry.number);
        listHolder.owner.startActivity(intent);
    }
}
