/*
 * Pauses the shared talbiyah player when the app loses audio focus, records the loss on the detail
 * screen and refreshes its play icon.
 */
package app.hajj;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.Zalbero.hajjviewdetail;

public final class AudioFocusPauser implements AudioManager.OnAudioFocusChangeListener {
    public final hajjviewdetail detail;

    public AudioFocusPauser(hajjviewdetail detail) {
        super();
        this.detail = detail;
    }

    public final void onAudioFocusChange(int i) {
        // Only AUDIOFOCUS_LOSS (-1) and AUDIOFOCUS_LOSS_TRANSIENT (-2) get past this check; gains
        // and ducking return without touching the player.
        if (i != -1) {
            if (i != -2) {
                return;
            }
        }
        detail.hasAudioFocus = false;
        detail.getClass();
        try {
            MediaPlayer pl = hajjviewdetail.talbiyahPlayer;
            // isPlaying throws IllegalStateException on a player in an invalid state; the catch
            // keeps that from skipping the icon update below.
            if (pl != null && pl.isPlaying()) {
                hajjviewdetail.talbiyahPlayer.pause();
            }
        } catch (IllegalStateException e) {
        }
        detail.updatePlayIcon();
    }
}
