/*
 * When playback finishes, releases the player, clears the playing state and the current item's
 * play flag, then calls updatePlayer.
 */
package app.settings3;

import android.media.MediaPlayer;

public final class ReleasePlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioPlayer t;

    public ReleasePlayerCompletionListener(AudioPlayer tp) { this.t = tp; }

    @Override
    public void onCompletion(MediaPlayer player) {
        t.mediaPlayer.release();
        t.mediaPlayer=null;
        t.playing=false;
        // The flag has just been set to 0, so the printout below always reports false.
        t.playFlags.set(t.currentIndex,0);


        System.out.println("SHOULD PLAY >>> " + (t.playFlags.get(t.currentIndex)==1));


        t.updatePlayer();

    }

}
