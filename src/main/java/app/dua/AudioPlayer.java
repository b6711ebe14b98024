/*
 * Plays dua audio through one static MediaPlayer shared by all instances. Constructing an instance
 * releases any earlier player, creates a new one and keeps the context used for data sources.
 * playAudio records the position in AppPrefs, restarts the player on a URI and then passes
 * completion callbacks to the stored context, which must implement OnCompletionListener.
 * onCompletion replays the current clip while currentIndex is below AppPrefs.repeatCount. Once
 * that count is reached, it resets the play icon and tags on the favourites screen or the chapter
 * screen, chosen by AppPrefs.isFavourite.
 */
package app.dua;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;

import com.Selteria.FavaouriteDuasDetails;
import com.Selteria.rabbnaDuasChapterDetails;
import com.SydaTro.IslamicCalFree.R;

import app.prefs.AppPrefs;

public final class AudioPlayer extends Service implements MediaPlayer.OnCompletionListener {

    public static MediaPlayer player;
    public static Context context;
    public int currentIndex;

    /**
     * Releasing the previous player first means only the newest instance's player stays alive, and
     * this instance gets completion callbacks until playAudio replaces the listener.
     */
    public AudioPlayer(Context activity) {
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        context = activity;
    }

    /**
     * An AudioPlayer must have been constructed first, so that player and context are set.
     */
    public static void playAudio(Uri audioUri, int position) {
        try {

            AppPrefs.playPosition = position;
            // reset() returns the player to the idle state, which setDataSource needs even when a
            // clip was already playing.
            player.reset();
            player.setDataSource(context, audioUri);
            // prepare() blocks until the source is ready, so start() then runs on a prepared
            // player.
            player.prepare();
            player.start();

            // the stored context is expected to listen for completion itself
            player.setOnCompletionListener((MediaPlayer.OnCompletionListener) context);

        } catch (Exception e) {
            // Any failure is only printed, and the player stays stopped.
            e.printStackTrace();
        }
    }

    public static void pausePlayback() {

        // Pausing happens only while playing, so calling this on a stopped player does nothing.
        if (player.isPlaying()) {
            player.pause();
            System.out.println("STOPPING PLAY BACK");
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // The service does not support binding.
        return null;
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        try {
            // With a repeatCount of 3, the first three calls replay the clip and raise the index
            // to 1, 2 and 3, and the fourth call ends playback.
            if (currentIndex < AppPrefs.repeatCount) {
                // a repeat count of 6 replays without advancing the index
                if (AppPrefs.repeatCount == 6) {
                    if (AppPrefs.isFavourite) {

                        playAudio(FavaouriteDuasDetails.audioUri, AppPrefs.playPosition);

                    } else {

                        playAudio(rabbnaDuasChapterDetails.audioUri, AppPrefs.playPosition);
                    }
                } else {
                    currentIndex++;
                    if (AppPrefs.isFavourite) {
                        playAudio(FavaouriteDuasDetails.audioUri, AppPrefs.playPosition);
                    } else {
                        playAudio(rabbnaDuasChapterDetails.audioUri, AppPrefs.playPosition);
                    }
                }

            } else {
                if (AppPrefs.isFavourite) {
                    FavaouriteDuasDetails.playPauseIcon
                            .setBackgroundResource(R.drawable.audio_play);
                    FavaouriteDuasDetails.playPauseButton.setTag(1);
                    FavaouriteDuasDetails.playerLayout.setTag(1);
                } else {
                    rabbnaDuasChapterDetails.playPauseImage
                            .setBackgroundResource(R.drawable.audio_play);
                    rabbnaDuasChapterDetails.playPauseLayout.setTag(1);
                    rabbnaDuasChapterDetails.playAllLayout.setTag(1);
                }

                // Resetting the index lets the next playback count its repeats from zero.
                currentIndex = 0;
            }
        } catch (Exception e) {


        }



    }
}
