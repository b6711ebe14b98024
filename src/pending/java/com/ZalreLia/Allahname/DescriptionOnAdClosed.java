/*
 * Deferred half of a tap on a row's name text. ItemDetailClickListener stores one of these, with
 * itself and the row's request, as the pending close callback before trying to show an ad.
 * onAdClosed stops any playing audio, resets the shared pause and play icons and the previous
 * row's play icon, then makes the request's entry current and opens Description with its number.
 */
package com.ZalreLia.Allahname;

import android.content.Intent;

import com.SydaTro.IslamicCalFree.R;
import com.utils.InterstitialAdManager;

public final class DescriptionOnAdClosed implements InterstitialAdManager.AdClosedCallback {
    public final ItemDetailClickListener handler;
    public final ReferenceResolver.LoadRequest request;
    public DescriptionOnAdClosed(ItemDetailClickListener handler, ReferenceResolver.LoadRequest request) {
        this.handler = handler; this.request = request;
    }

    @Override public final void onAdClosed() {
        NamesList.ListHolder listHolder = handler.holder;
        if (AudioPlayerService.isPlaying()) {
            AudioPlayerService.stopPlayback();
            if (NamesList.currentPlayIcon != null) NamesList.currentPlayIcon.setImageResource(R.drawable.play1);
            NamesList.pauseIcon.setImageResource(R.drawable.audio_pause_disable);
            NamesList.pauseIcon.setEnabled(false);
            NamesList.playIcon.setImageResource(R.drawable.audio_play);
            NamesList.playIcon.setEnabled(true);
            NamesList.playAllButton.setTag("normal");
        }
        listHolder.owner.entryHolder = (NamesList.EntryHolder) request;
        listHolder.owner.currentEntry = (NamesList.NameEntry) listHolder.owner.entryHolder.item;
        System.out.println("DATA>>>>>>>>1");
        System.out.println(listHolder.owner.currentEntry.number);
        // Description receives the entry only as the "number" extra.
        Intent intent = new Intent(listHolder.owner.getApplicationContext(), Description.class);
        intent.putExtra("number", listHolder.owner.currentEntry.number);
        listHolder.owner.startActivity(intent);
    }
}
