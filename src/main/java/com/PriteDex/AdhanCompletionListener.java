/*
 * Completion callback tied to one MediaPlayer. When that player finishes, the settings screen
 * stops playback and rebuilds its adhan list.
 */
package com.PriteDex;

import android.media.MediaPlayer;

public final class AdhanCompletionListener
implements MediaPlayer.OnCompletionListener {
    public final SettingPrayerAdhan settings;
    public final MediaPlayer player;

    public AdhanCompletionListener(SettingPrayerAdhan settingPrayerAdhan, MediaPlayer mediaPlayer) {
        this.settings = settingPrayerAdhan;
        this.player = mediaPlayer;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Acts only if the screen still holds this same player, so a player that has already been
        // replaced does nothing when it ends.
        if (this.settings.mediaPlayer == this.player) {
            this.settings.stopPlayback();
            this.settings.buildAdhanList();
        }
    }
}
