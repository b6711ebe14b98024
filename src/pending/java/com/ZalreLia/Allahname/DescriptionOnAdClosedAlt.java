/*
 * Does the same steps as DescriptionOnAdClosed, but is created by AdsInitializer for a tap on a
 * row's meaning text, and reaches the owner activity through that handler's ListHolder.
 */
package com.ZalreLia.Allahname;

import android.content.Intent;

import com.SydaTro.IslamicCalFree.R;
import com.utils.InterstitialAdManager;

public final class DescriptionOnAdClosedAlt implements InterstitialAdManager.AdClosedCallback {
    public final AdsInitializer handler;
    public final ReferenceResolver.LoadRequest request;
    public DescriptionOnAdClosedAlt(AdsInitializer handler, ReferenceResolver.LoadRequest request) {
        this.handler = handler; this.request = request;
    }

    @Override public final void onAdClosed() {
        NamesList.ListHolder listHolder = handler.holder;
        // When audio is playing it is stopped and the controls return to idle: pause disabled,
        // play enabled, play-all tagged "normal". If nothing plays, the controls are left as they
        // are.
        if (AudioPlayerService.isPlaying()) {
            AudioPlayerService.stopPlayback();
            if (NamesList.currentPlayIcon != null) NamesList.currentPlayIcon.setImageResource(R.drawable.play1);
            NamesList.pauseIcon.setImageResource(R.drawable.audio_pause_disable);
            NamesList.pauseIcon.setEnabled(false);
            NamesList.playIcon.setImageResource(R.drawable.audio_play);
            NamesList.playIcon.setEnabled(true);
            NamesList.playAllButton.setTag("normal");
        }
        // The cast holds because ReferenceResolver builds each handler with an EntryHolder as its
        // request.
        listHolder.owner.entryHolder = (NamesList.EntryHolder) request;
        listHolder.owner.currentEntry = (NamesList.NameEntry) listHolder.owner.entryHolder.item;
        System.out.println("DATA>>>>>>>>1");
        System.out.println(listHolder.owner.currentEntry.number);
        Intent intent = new Intent(listHolder.owner.getApplicationContext(), Description.class);
        intent.putExtra("number", listHolder.owner.currentEntry.number);
        listHolder.owner.startActivity(intent);
    }
}
