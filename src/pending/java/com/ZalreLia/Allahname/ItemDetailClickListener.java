/*
 * Handles a tap on a row's name text. Apart from registering a DescriptionOnAdClosed rather than
 * the Alt variant, it matches AdsInitializer: set the pending ad-close callback, try to show an
 * interstitial, and only when that returns false stop audio, make the row's entry current and open
 * Description.
 */
package com.ZalreLia.Allahname;

import android.content.Intent;

import com.SydaTro.IslamicCalFree.R;
import com.utils.InterstitialAdManager;

public final class ItemDetailClickListener extends ReferenceResolver.BaseTask {
    public final NamesList.ListHolder holder;
    public ItemDetailClickListener(NamesList.ListHolder holder, ReferenceResolver.LoadRequest request) {
        super(request); this.holder = holder;
    }

    /**
     * request is the row's EntryHolder, passed on from BaseTask.onClick. A recycled row keeps the
     * same holder and getView reassigns its item, so the entry opened is the one the row shows at
     * tap time.
     */
    @Override public final void onLoad(ReferenceResolver.LoadRequest request) {
        InterstitialAdManager.pendingCloseCallback = new DescriptionOnAdClosed(this, request);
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
