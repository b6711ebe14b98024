/*
 * Opens the description screen for a tapped row. First, if the playback service is playing, it
 * pauses audio and swaps the pause and play icons; it then resets the play-all and play/pause
 * controls, and returns early if any of this throws. It then points the host's shared holder and
 * item at this row and starts the Description activity with the item's index. Any failure in that
 * second stage is swallowed, so the tap shows nothing.
 */
package com.ZalreLia.Allahname;

import android.content.Intent;

import com.SydaTro.IslamicCalFree.R;

public final class OpenDescriptionClickListener extends NameListAdapterBase.ItemClickListener {

    public final NamesList.NameAdapter adapter;

    public OpenDescriptionClickListener(final NamesList.NameAdapter adapter,
                                        final NamesList.NameViewHolder holder) {
        super(holder);
        this.adapter = adapter;
    }

    @Override
    public final void onRowAction(final NameListAdapterBase.ViewHolderBase holder) {
        NamesList.NameAdapter nAdapter = adapter;
        NamesList host = nAdapter.namesList;
		try{
			// Audio is paused and icons swapped only while playing; the tag and background resets
			// below run either way.
			if (NamesPlaybackService.player.isPlaying()) {
				NamesList.audioPlayer.player.pause();
				if (NamesList.currentPlayIcon != null) {
					NamesList.currentPlayIcon.setImageResource(R.drawable.play1);
				}
				NamesList.pauseIcon.setImageResource(R.drawable.audio_pause_disable);
				NamesList.pauseIcon.setEnabled(false);
				NamesList.playIcon.setImageResource(R.drawable.audio_play);
				NamesList.playIcon.setEnabled(true);
				NamesList.playAllButton.setTag("normal");

			}
			NamesList.playAllButton.setTag("normal");
			NamesList.playPauseLayout.setTag("1");
			NamesList.playPauseImage.setBackgroundResource(R.drawable.audio_play);
			NamesList.playAllButton.setBackgroundResource(R.drawable.play_all);
		} catch (Exception e) {
			// An error while resetting playback controls means the description is never opened.
			return;
		}

		try{
			// The host fields may still hold the last bound row, so they are set to this
			// listener's holder and its item.
			host.viewHolder = (NamesList.NameViewHolder) holder;
        host.itemCache = (NamesList.NameItem) host.viewHolder.data;
        nAdapter = adapter;
		host = nAdapter.namesList;
        final int pos = host.getListView().getFirstVisiblePosition();
		System.out.println("DATA>>>>>>>>6");
        System.out.println(host.searchEditText.getText().toString());
        System.out.println(host.itemCache.index);
        int pos2 = host.getListView().getFirstVisiblePosition();
        Intent descIntent = new Intent(host.getApplicationContext(), Description.class);
		// The item's index travels under the "number" extra for the Description screen to read.
		descIntent.putExtra("number", host.itemCache.index);
        host.startActivity(descIntent);
		}catch (Exception e) {}
    }
}
