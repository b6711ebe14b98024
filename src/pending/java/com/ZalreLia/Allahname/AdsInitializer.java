/*
 * Handles a tap on a row's meaning text by opening the Description screen for that row's name,
 * possibly after an interstitial ad. It first registers a DescriptionOnAdClosedAlt, carrying the
 * same request, as the pending close callback, then asks InterstitialAdManager to show an ad. Only
 * when that call returns false does it do the work here: stop any playing audio and reset the
 * shared play controls, make the row's entry the owner's current entry, and start Description with
 * the entry number.
 */
package com.ZalreLia.Allahname;

import android.content.Intent;

import com.SydaTro.IslamicCalFree.R;
import com.utils.InterstitialAdManager;

public final class AdsInitializer extends ReferenceResolver.BaseTask {
    public final NamesList.ListHolder holder;
    public AdsInitializer(NamesList.ListHolder holder, ReferenceResolver.LoadRequest request) {
        super(request); this.holder = holder;
    }

    @Override public final void onLoad(ReferenceResolver.LoadRequest request) {
        // Set before tryShowInterstitial so the callback is already in place if an ad does show.
        InterstitialAdManager.pendingCloseCallback = new DescriptionOnAdClosedAlt(this, request);
        NamesList.ListHolder listHolder = holder;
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
            listHolder.owner.entryHolder = (NamesList.EntryHolder) request;
            listHolder.owner.currentEntry = (NamesList.NameEntry) listHolder.owner.entryHolder.item;
            System.out.println("DATA>>>>>>>>1");
            System.out.println(listHolder.owner.currentEntry.number);
            Intent intent = new Intent(listHolder.owner.getApplicationContext(), Description.class);
            intent.putExtra("number", listHolder.owner.currentEntry.number);
            listHolder.owner.startActivity(intent);
        }
    }
}
