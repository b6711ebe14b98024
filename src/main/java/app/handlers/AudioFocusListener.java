/*
 * Reacts to audio focus changes for one of two players, chosen by kind: 0 means the target is a
 * DuaAudioPlayer, and any other value means an AudioPlayer. The reaction is posted to the player's
 * own Handler and is not run on the callback thread. The AudioPlayer branch also clears its
 * hasFocus flag on a permanent loss before posting.
 */
package app.handlers;

import dramerex.PostedActionRunnable;

import android.media.AudioManager;
import android.os.Handler;

import app.names.ui.AudioStateUpdater;

import com.ZalreLia.names.AudioPlayer;
import com.Selteria.v2.DuaAudioPlayer;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final int kind;
    public final Object target;

    public AudioFocusListener(Object obj, int i6) {
        this.kind = i6;
        this.target = obj;
    }

    @Override // android.media.AudioManager.OnAudioFocusChangeListener
    public final void onAudioFocusChange(int i6) {
        switch (this.kind) {
            case 0:
                DuaAudioPlayer duaAudioPlayer = (DuaAudioPlayer) this.target;
                // -1 and -2 are AudioManager.AUDIOFOCUS_LOSS and AUDIOFOCUS_LOSS_TRANSIENT. Either
                // loss posts action 4, and every other change, gain included, is ignored for this
                // player.
                if (i6 == -1 || i6 == -2) {
                    duaAudioPlayer.handler.post(new PostedActionRunnable(duaAudioPlayer, 4));
                    return;
                }
                return;
            default:
                AudioPlayer audioPlayer = (AudioPlayer) this.target;
                Handler handler = audioPlayer.handler;
                if (i6 != -1 && i6 != -2) {
                    // 1 is AUDIOFOCUS_GAIN and posts action 11. Any other value, such as -3, does
                    // nothing.
                    if (i6 == 1) {
                        handler.post(new PostedActionRunnable(audioPlayer, 11));
                    }
                } else {
                    // Only a permanent loss drops the focus flag; -2 is a transient loss.
                    if (i6 == -1) {
                        audioPlayer.hasFocus = false;
                    }
                    boolean isTransient = i6 == -2;
                    // AudioStateUpdater is told whether the loss was transient. On a permanent
                    // loss hasFocus has already been cleared by the time it runs.
                    handler.post(new AudioStateUpdater(audioPlayer, isTransient));
                }
                return;
        }
    }
}
