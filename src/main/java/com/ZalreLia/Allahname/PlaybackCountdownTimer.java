/*
 * Counts down 20 seconds in one-second steps on the names list's counter label, then plays the row
 * that PlayItemHandler held back. Each tick writes the remaining whole seconds in digits chosen by
 * the app language. At the end the counter is hidden and the held row's audio starts, or audio
 * that is already playing is stopped. The stored play count is then written as "0".
 */
package com.ZalreLia.Allahname;

import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import com.SydaTro.IslamicCalFree.R;
import com.facebook.internal.q_2;

import java.io.IOException;

import util.NumberFormatter;
import app.settings.AppPrefs;
import app.settings.AppSettings2;

public final class PlaybackCountdownTimer extends CountDownTimer {
    /**
     * owner supplies the list holder and the row icon to mark; item is the tapped row held until
     * the countdown ends.
     */
    public final PlayItemHandler owner;
    public final NameListAdapterBase.ViewHolderBase item;

    public PlaybackCountdownTimer(PlayItemHandler owner, NameListAdapterBase.ViewHolderBase item) {
        // 20000 ms in total, with a tick every 1000 ms.
        super(20000L, 1000L);
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onFinish() {
        NamesList.NameAdapter holder = this.owner.holder;
        // Resets the label and hides the counter before playback starts.
        holder.namesList.countLabel.setText("0");
        holder.namesList.counterLayout.setVisibility(View.GONE);
        NamesList.rowPlay = Boolean.TRUE;
        MediaPlayer player = NamesPlaybackService.player;
        // A null player skips playback, but the count is still reset below.
        if (player != null) {
            if (!player.isPlaying()) {
                NamesList.pauseIcon.setImageResource(R.drawable.audio_pause_disable);
                NamesList.pauseIcon.setEnabled(false);
                NamesList.playIcon.setImageResource(R.drawable.audio_play);
                NamesList.playIcon.setEnabled(true);
                NamesList list = holder.namesList;
                list.itemCache = (NamesList.NameItem) (list.viewHolder = (NamesList.NameViewHolder) this.item).data;
                // Cleared first so that a failed open leaves null for playFile, not an older
                // descriptor.
                list.assetDescriptor = null;
                System.out.println("MEDIAPATH::" + holder.namesList.itemCache.audioFileName);
                try {
                    list.assetDescriptor = list.getApplicationContext().getAssets().openFd(list.itemCache.audioFileName + ".aac");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ImageView view = NamesList.currentPlayIcon;
                if (view != null) {
                    view.setImageResource(R.drawable.play1);
                }
                ImageView icon = this.owner.icon;
                icon.setImageResource(R.drawable.playing_icon);
                NamesList.currentPlayIcon = icon;
                NamesPlaybackService.playFile(list.assetDescriptor, Boolean.TRUE, list.itemCache.index);
                NamesList.playAllButton.setBackgroundResource(R.drawable.play_all);
                NamesList.playAllButton.setTag("playing");
                NamesList.playPauseLayout.setTag("2");
                NamesList.playPauseImage.setBackgroundResource(R.drawable.audio_pause);
                list.counterValue = list.itemCache.index;
            } else {
                // If audio started during the countdown, finishing stops it instead of playing the
                // held row.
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
        }

        // Written as "0" whether or not anything played, so PlayItemHandler again plays names
        // directly until the count reaches 2.
        AppPrefs.putString("playbabynamecount", "0");
        AppPrefs.refreshDownloadCounts();
        // exitTimer holds the timer PlayItemHandler started, normally this one.
        holder.namesList.exitTimer.cancel();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, e.g. 14999 ms gives "14".
        String seconds = String.valueOf(millisUntilFinished / 1000L);
        String text;
        // Language types 1, 4, and 8 or 9 get Arabic-Indic, Bengali and Urdu/Persian digits. Any
        // other type keeps the plain digits of the number string.
        switch (AppSettings2.languageType) {
            case 1:
                text = NumberFormatter.toArabicIndic(Integer.parseInt(seconds));
                break;
            case 4:
                text = NumberFormatter.toBengali(Integer.parseInt(seconds));
                break;
            case 8:
            case 9:
                text = NumberFormatter.toUrduPersian(Integer.parseInt(seconds));
                break;
            default:
                text = String.valueOf(seconds);
        }

        q_2.f("", text, this.owner.holder.namesList.countLabel);
    }
}
