/*
 * Opens the description screen for a tapped name row, pausing any audio first. The tapped row and
 * its item are stored on the NamesList activity, and the item's index goes to Description as the
 * "number" extra.
 */
package com.ZalreLia.Allahname;

import android.content.Intent;
import android.widget.ImageView;

import com.SydaTro.IslamicCalFree.R;

public final class ItemOpenDescription extends NameListAdapterBase.ItemClickListener {
    public final NamesList.NameAdapter holder;

    public ItemOpenDescription(NamesList.NameAdapter holder, NamesList.NameViewHolder cache) {
        super(cache);
        this.holder = holder;
    }

    @Override
    public final void onRowAction(NameListAdapterBase.ViewHolderBase item) {
        // Playback is paused, not stopped, so the player keeps its position. The row icon, pause
        // and play buttons and the play-all tag are set back to their idle state.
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
        // The row must be a NameViewHolder whose data is a NameItem, or the cast throws.
        list.itemCache = (NamesList.NameItem) (list.viewHolder = (NamesList.NameViewHolder) item).data;
        System.out.println("DATA>>>>>>>>0");
        System.out.println(list.itemCache.index);
        System.out.println(list.itemCache.title);
        list.getListView().getFirstVisiblePosition();
        Intent intent = new Intent(list.getApplicationContext(), Description.class);
        intent.putExtra("number", list.itemCache.index);
        list.startActivity(intent);
    }
}
