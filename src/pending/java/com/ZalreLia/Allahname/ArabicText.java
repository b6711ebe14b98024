/*
 * Handles a tap anywhere on a row by opening Description for the row's name, behind the same ad
 * gate as the other row handlers: a BackEventCompat is registered as the pending close callback,
 * and the work runs here only if tryShowInterstitial returns false. Besides stopping audio, it
 * resets the play-all button, the play/pause layout tag to "1" and its image, even when nothing
 * was playing. The whole body sits in a try block, so any exception, such as a failed cast or a
 * null view, ends the tap with only the steps already done.
 */
package com.ZalreLia.Allahname;

import android.content.Intent;

import com.SydaTro.IslamicCalFree.R;
import com.utils.InterstitialAdManager;

public final class ArabicText extends ReferenceResolver.BaseTask {
    public final NamesList.ListHolder holder;
    public ArabicText(NamesList.ListHolder holder, ReferenceResolver.LoadRequest request) {
        super(request); this.holder = holder;
    }

    @Override public final void onLoad(ReferenceResolver.LoadRequest request) {
        NamesList.ListHolder listHolder = holder;
        try {
            InterstitialAdManager.pendingCloseCallback = new BackEventCompat(this, request);
            if (!InterstitialAdManager.tryShowInterstitial(listHolder.owner, listHolder.owner)) {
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
                // Re-points the owner's shared entryHolder and currentEntry at this row, since
                // getView leaves them on whichever row it bound last.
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
        } catch (Exception e) {
            // swallow
        }
    }
}
