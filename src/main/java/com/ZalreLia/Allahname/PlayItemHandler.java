/*
 * Handles a tap on a row's play icon: it starts that name's audio, or stops it if that same name
 * is already playing. Starting stops any other name first and opens the name's .aac file from the
 * app assets. It hands the file to NamesPlaybackService.playFile and moves the playing_icon marker
 * from NamesList.currentPlayIcon to this row's icon. A purchased app never waits; otherwise the
 * stored play count decides between playing at once and starting a PlaybackCountdownTimer that
 * plays the row when it ends. Player and button state sit in static fields of NamesList and
 * NamesPlaybackService, which the description openers also change.
 */
package com.ZalreLia.Allahname;

import android.content.res.AssetFileDescriptor;
import android.view.View;
import android.widget.ImageView;

import com.SydaTro.IslamicCalFree.R;

import java.io.IOException;

import app.settings.AppPrefs;
import app.settings.AppSettings2;

public final class PlayItemHandler extends NameListAdapterBase.ItemClickListener {
    /**
     * holder reaches the NamesList activity through namesList; icon is the image that shows
     * playing_icon while this row's audio plays.
     */
    public final NamesList.NameAdapter holder;
    public final ImageView icon;

    public PlayItemHandler(NamesList.NameAdapter holder, NamesList.NameViewHolder cache, ImageView icon) {
        super(cache);
        this.holder = holder;
        this.icon = icon;
    }

    @Override
    public final void onRowAction(NameListAdapterBase.ViewHolderBase item) {
        boolean purchased;
        // If reading the purchase flag throws, the tap does nothing.
        try {
            purchased = AppSettings2.isPurchased;
        } catch (Exception e) {
            return;
        }

        // failures while switching playback are ignored
        try {
            if (purchased) {
                // Set on every purchased tap, even one that only stops the current audio.
                NamesList.rowPlay = Boolean.TRUE;
                NamesList list = this.holder.namesList;
                // With nothing playing, the controls are only reset here; the tapped name then
                // starts below.
                if (!NamesPlaybackService.player.isPlaying()) {
                    NamesList.pauseIcon.setImageResource(R.drawable.audio_pause_disable);
                    NamesList.pauseIcon.setEnabled(false);
                    NamesList.playIcon.setImageResource(R.drawable.audio_play);
                    NamesList.playIcon.setEnabled(true);
                } else if (NamesPlaybackService.player.isPlaying()) {
                    // A tap on the row already playing stops the audio and returns. The index
                    // playing is compared, as previous, next and play all move it too.
                    if (NamesPlaybackService.currentIndex == ((NamesList.NameItem) ((NamesList.NameViewHolder) item).data).index) {
                        NamesPlaybackService.stopPlayback();
                        NamesList.playPauseImage.setBackgroundResource(R.drawable.audio_play);
                        NamesList.playAllButton.setBackgroundResource(R.drawable.play_all);
                        NamesList.playAllButton.setTag("normal");
                        NamesList.playPauseLayout.setTag("1");
                        NamesList.pauseIcon.setImageResource(R.drawable.audio_pause_disable);
                        NamesList.pauseIcon.setEnabled(false);
                        NamesList.playIcon.setImageResource(R.drawable.audio_play);
                        NamesList.playIcon.setEnabled(true);
                        ImageView view = NamesList.currentPlayIcon;
                        if (view != null) {
                            view.setImageResource(R.drawable.play1);
                        }
                        NamesList.playPauseImage.setBackgroundResource(R.drawable.audio_play);
                        NamesList.playPauseLayout.setTag("1");
                        return;
                    } else {
                        // A different name is playing: it is stopped and every control reset to
                        // idle, then execution falls through to start the tapped name.
                        NamesPlaybackService.stopPlayback();
                        NamesList.playPauseImage.setBackgroundResource(R.drawable.audio_play);
                        NamesList.playAllButton.setBackgroundResource(R.drawable.play_all);
                        NamesList.playAllButton.setTag("normal");
                        NamesList.playPauseLayout.setTag("1");
                        NamesList.pauseIcon.setImageResource(R.drawable.audio_pause_disable);
                        NamesList.pauseIcon.setEnabled(false);
                        NamesList.playIcon.setImageResource(R.drawable.audio_play);
                        NamesList.playIcon.setEnabled(true);
                        ImageView view = NamesList.currentPlayIcon;
                        if (view != null) {
                            view.setImageResource(R.drawable.play1);
                        }
                        NamesList.playPauseImage.setBackgroundResource(R.drawable.audio_play);
                        NamesList.playPauseLayout.setTag("1");
                        NamesList.pauseIcon.setImageResource(R.drawable.audio_pause_disable);
                        NamesList.pauseIcon.setEnabled(false);
                        NamesList.playIcon.setImageResource(R.drawable.audio_play);
                        NamesList.playIcon.setEnabled(true);
                    }
                }

                // The tapped item becomes current before its audio is opened, since
                // counterValue and the asset name are taken from it.
                list.itemCache = (NamesList.NameItem) (list.viewHolder = (NamesList.NameViewHolder) item).data;
                System.out.println("MEDIAPATH::" + list.itemCache.audioFileName);
                AssetFileDescriptor descriptor;
                try {
                    // The asset name is audioFileName plus ".aac", e.g. "x" opens "x.aac". If
                    // opening fails, the error is printed and playFile receives null.
                    descriptor = list.getApplicationContext().getAssets().openFd(list.itemCache.audioFileName + ".aac");
                } catch (IOException e) {
                    e.printStackTrace();
                    descriptor = null;
                }
                // The previous row's icon is reset before this row's icon is marked. When
                // currentPlayIcon is already this icon, it still ends as playing_icon.
                ImageView view = NamesList.currentPlayIcon;
                if (view != null) {
                    view.setImageResource(R.drawable.play1);
                }
                this.icon.setImageResource(R.drawable.playing_icon);
                // Pointing currentPlayIcon at this row lets the next tap or stop reset it.
                NamesList.currentPlayIcon = this.icon;
                NamesPlaybackService.playFile(descriptor, Boolean.TRUE, list.itemCache.index);
                // Closed after playFile returns; the null check covers a failed open.
                if (descriptor != null) descriptor.close();
                NamesList.playAllButton.setBackgroundResource(R.drawable.play_all);
                // Tag "2" goes with the pause image on playPauseLayout, and "1" with the play
                // image in the stop branches.
                NamesList.playPauseLayout.setTag("2");
                NamesList.playPauseImage.setBackgroundResource(R.drawable.audio_pause);
                // counterValue takes the index that was passed to playFile.
                list.counterValue = list.itemCache.index;
                return;
            }

            NamesList list = this.holder.namesList;
            // without a purchase, two names play directly before the countdown is shown
            if (AppPrefs.playBabyNameCount < 2) {
                NamesList.rowPlay = Boolean.TRUE;
                if (!NamesPlaybackService.player.isPlaying()) {
                    // The count is stored as a string one above playBabyNameCount, e.g. 1 becomes
                    // "2", then refreshDownloadCounts is called.
                    AppPrefs.putString("playbabynamecount", "" + (AppPrefs.playBabyNameCount + 1));
                    AppPrefs.refreshDownloadCounts();
                    NamesList.pauseIcon.setImageResource(R.drawable.audio_pause_disable);
                    NamesList.pauseIcon.setEnabled(false);
                    NamesList.playIcon.setImageResource(R.drawable.audio_play);
                    NamesList.playIcon.setEnabled(true);
                    list.itemCache = (NamesList.NameItem) (list.viewHolder = (NamesList.NameViewHolder) item).data;
                    System.out.println("MEDIAPATH::" + list.itemCache.audioFileName);
                    AssetFileDescriptor descriptor;
                    try {
                        descriptor = list.getApplicationContext().getAssets().openFd(list.itemCache.audioFileName + ".aac");
                    } catch (IOException e) {
                        e.printStackTrace();
                        descriptor = null;
                    }
                    ImageView view = NamesList.currentPlayIcon;
                    if (view != null) {
                        view.setImageResource(R.drawable.play1);
                    }
                    this.icon.setImageResource(R.drawable.playing_icon);
                    NamesList.currentPlayIcon = this.icon;
                    NamesPlaybackService.playFile(descriptor, Boolean.TRUE, list.itemCache.index);
                    if (descriptor != null) descriptor.close();
                    NamesList.playAllButton.setBackgroundResource(R.drawable.play_all);
                    // On this path the play-all tag becomes "playing", while the purchased path
                    // leaves it as it was.
                    NamesList.playAllButton.setTag("playing");
                    NamesList.playPauseLayout.setTag("2");
                    NamesList.playPauseImage.setBackgroundResource(R.drawable.audio_pause);
                    list.counterValue = list.itemCache.index;
                    return;
                }

                if (NamesPlaybackService.player.isPlaying()) {
                    // Tapping the name that is playing stops it and returns before the play count
                    // is raised. Only taps that start audio are counted.
                    if (NamesPlaybackService.currentIndex == ((NamesList.NameItem) ((NamesList.NameViewHolder) item).data).index) {
                        NamesPlaybackService.stopPlayback();
                        NamesList.playPauseImage.setBackgroundResource(R.drawable.audio_play);
                        NamesList.playAllButton.setBackgroundResource(R.drawable.play_all);
                        NamesList.playAllButton.setTag("normal");
                        NamesList.pauseIcon.setImageResource(R.drawable.audio_pause_disable);
                        NamesList.pauseIcon.setEnabled(false);
                        NamesList.playIcon.setImageResource(R.drawable.audio_play);
                        NamesList.playIcon.setEnabled(true);
                        ImageView view = NamesList.currentPlayIcon;
                        if (view != null) {
                            view.setImageResource(R.drawable.play1);
                        }
                        NamesList.playPauseImage.setBackgroundResource(R.drawable.audio_play);
                        NamesList.playPauseLayout.setTag("1");
                        return;
                    }

                    if (NamesPlaybackService.player.isPlaying()) {
                        // Another name is playing: it is stopped and the controls reset, then the
                        // tap is counted and the tapped name starts.
                        NamesPlaybackService.stopPlayback();
                        NamesList.playPauseImage.setBackgroundResource(R.drawable.audio_play);
                        NamesList.playAllButton.setBackgroundResource(R.drawable.play_all);
                        NamesList.playAllButton.setTag("normal");
                        NamesList.pauseIcon.setImageResource(R.drawable.audio_pause_disable);
                        NamesList.pauseIcon.setEnabled(false);
                        NamesList.playIcon.setImageResource(R.drawable.audio_play);
                        NamesList.playIcon.setEnabled(true);
                        ImageView view = NamesList.currentPlayIcon;
                        if (view != null) {
                            view.setImageResource(R.drawable.play1);
                        }
                        NamesList.playPauseImage.setBackgroundResource(R.drawable.audio_play);
                        NamesList.playPauseLayout.setTag("1");
                    }

                    // Counted the same way as the idle case, e.g. a stored count of 0 becomes "1".
                    AppPrefs.putString("playbabynamecount", "" + (AppPrefs.playBabyNameCount + 1));
                    AppPrefs.refreshDownloadCounts();
                    NamesList.pauseIcon.setImageResource(R.drawable.audio_pause_disable);
                    NamesList.pauseIcon.setEnabled(false);
                    NamesList.playIcon.setImageResource(R.drawable.audio_play);
                    NamesList.playIcon.setEnabled(true);
                    list.itemCache = (NamesList.NameItem) (list.viewHolder = (NamesList.NameViewHolder) item).data;
                    System.out.println("MEDIAPATH::" + list.itemCache.audioFileName);
                    AssetFileDescriptor descriptor;
                    try {
                        descriptor = list.getApplicationContext().getAssets().openFd(list.itemCache.audioFileName + ".aac");
                    } catch (IOException e) {
                        e.printStackTrace();
                        descriptor = null;
                    }
                    ImageView view = NamesList.currentPlayIcon;
                    if (view != null) {
                        view.setImageResource(R.drawable.play1);
                    }
                    this.icon.setImageResource(R.drawable.playing_icon);
                    NamesList.currentPlayIcon = this.icon;
                    NamesPlaybackService.playFile(descriptor, Boolean.TRUE, list.itemCache.index);
                    if (descriptor != null) descriptor.close();
                    NamesList.playAllButton.setBackgroundResource(R.drawable.play_all);
                    NamesList.playAllButton.setTag("playing");
                    NamesList.playPauseLayout.setTag("2");
                    NamesList.playPauseImage.setBackgroundResource(R.drawable.audio_pause);
                    list.counterValue = list.itemCache.index;
                    return;
                }

                list.itemCache = (NamesList.NameItem) (list.viewHolder = (NamesList.NameViewHolder) item).data;
                System.out.println("MEDIAPATH::" + list.itemCache.audioFileName);
                AssetFileDescriptor descriptor;
                try {
                    descriptor = list.getApplicationContext().getAssets().openFd(list.itemCache.audioFileName + ".aac");
                } catch (IOException e) {
                    e.printStackTrace();
                    descriptor = null;
                }
                ImageView view = NamesList.currentPlayIcon;
                if (view != null) {
                    view.setImageResource(R.drawable.play1);
                }
                this.icon.setImageResource(R.drawable.playing_icon);
                NamesList.currentPlayIcon = this.icon;
                NamesPlaybackService.playFile(descriptor, Boolean.TRUE, list.itemCache.index);
                if (descriptor != null) descriptor.close();
                NamesList.playAllButton.setBackgroundResource(R.drawable.play_all);
                NamesList.playAllButton.setTag("playing");
                NamesList.playPauseLayout.setTag("2");
                NamesList.playPauseImage.setBackgroundResource(R.drawable.audio_pause);
                list.counterValue = list.itemCache.index;
                return;
            }

            // Once the count reaches 2, the tap does not play. The player UI is reset and the
            // counter shown. A 20-second PlaybackCountdownTimer starts with this handler and row
            // and is kept in exitTimer, which onFinish cancels.
            NamesList.resetPlayerUi(list);
            list.counterLayout.setVisibility(View.VISIBLE);
            list.exitTimer = new PlaybackCountdownTimer(this, item).start();
        } catch (Exception e) {
            return;
        }
    }
}
