/*
 * A tap pauses any playing audio and resets the play controls to idle. It then records the tapped
 * row and item on NamesList and starts Description with the item's index under the "number" extra.
 */
package com.ZalreLia.Allahname;

import android.content.Intent;
import android.widget.ImageView;

import com.SydaTro.IslamicCalFree.R;

public final class ItemOpenDescriptionSimple extends NameListAdapterBase.ItemClickListener {
    public final NamesList.NameAdapter holder;

    public ItemOpenDescriptionSimple(NamesList.NameAdapter holder, NamesList.NameViewHolder cache) {
        super(cache);
        this.holder = holder;
    }

    @Override
    public final void onRowAction(NameListAdapterBase.ViewHolderBase item) {
        // Pausing keeps the player's position, unlike the stopPlayback used by the row play
        // handler.
        if (NamesPlaybackService.player.isPlaying()) {
            NamesPlaybackService.player.pause();
            ImageView view = NamesList.currentPlayIcon;
            if (view != null) {
                view.setImageResource(R.drawable.play1);
            }
            NamesList.pauseIcon.setImageResource(R.drawable.audio_pause_disable);
            NamesList.pauseIcon.setEnabled(false);
            NamesList.playIcon.setImageResource(R.drawable.audio_play);
            NamesList.playIcon.setEnabled(true);
            NamesList.playAllButton.setTag("normal");
        }

        NamesList list = this.holder.namesList;
        // viewHolder is set first and its data becomes itemCache, so the index sent below is this
        // row's.
        list.itemCache = (NamesList.NameItem) (list.viewHolder = (NamesList.NameViewHolder) item).data;
        System.out.println("DATA>>>>>>>>1");
        System.out.println(list.itemCache.index);
        Intent intent = new Intent(list.getApplicationContext(), Description.class);
        intent.putExtra("number", list.itemCache.index);
        list.startActivity(intent);
    }
}
