/*
 * Plays dua audio through one static MediaPlayer shared by the favourites and chapter screens, and
 * manages audio focus around it. playUri loads and starts a clip after requesting focus. When the
 * clip ends, onCompletion replays the current screen's audio URI until the repeat setting is used
 * up, then puts that screen's play controls back to the play icon. pausePlayback and releasePlayer
 * give focus back, and hasAudioFocus records whether there is any to give. Because the player and
 * the focus state are static, every instance and caller works on the same player.
 */
package app.dua;

import app.handlers.NudgeChannelHelper;
import app.place.AudioBuilderHelper;
import app.place.SystemServiceHelper;
import app.settings.AppSettings;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.Selteria.FavaouriteDuasDetails;
import com.Selteria.rabbnaDuasChapterDetails;
import com.SydaTro.IslamicCalFree.R;

public final class AudioPlayerHelper extends Service implements MediaPlayer.OnCompletionListener {

    /**
     * Application context, kept so the static methods can reach the audio service and load data
     * sources without holding a screen.
     */
    public static Context appContext;
    public static MediaPlayer mediaPlayer;
    /**
     * Counts replays of the current clip. It lives on the instance while the player is static, so
     * only the instance set as completion listener advances it.
     */
    public int playlistIndex;
    public static AudioManager audioManager;
    @SuppressLint("StaticFieldLeak")
    public static AudioPlayerHelper instance;
    /**
     * True only after a granted focus request, so abandonFocus gives focus back at most once per
     * grant.
     */
    public static boolean hasAudioFocus;
    /**
     * Passed directly to requestAudioFocus and abandonAudioFocus below API 26.
     */
    public static final AudioFocusListener focusListener = new AudioFocusListener();
    /**
     * Built once on API 26 and later, then reused by every request and by abandonFocus.
     */
    public static AudioFocusRequest focusRequest;

    /**
     * Reuses an existing player instead of creating a second one, and points its completion
     * callback at this newest instance. A null context leaves appContext null, which makes
     * requestFocus and playUri do nothing.
     */
    public AudioPlayerHelper(Context context) {
        instance = this;
        if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(instance);
        Context ctx = context;
        appContext = ctx == null ? null : ctx.getApplicationContext();
    }

    /**
     * Any exception from the player, such as IllegalStateException in a state where isPlaying is
     * not allowed, counts as not playing.
     */
    public static boolean isPlaying() {
        try { return mediaPlayer != null && mediaPlayer.isPlaying(); }
        catch (Throwable t) { return false; }
    }

    public static void pauseIfPlaying() {
        if (isPlaying()) {
            try { mediaPlayer.pause(); } catch (Throwable ignored) {}
        }
    }

    /**
     * Unlike pauseIfPlaying, this also gives up audio focus.
     */
    public static void pausePlayback() {
        try {
            if (isPlaying()) mediaPlayer.pause();
        } catch (Throwable ignored) {}
        AudioPlayerHelper.abandonFocus();
    }

    public static void releasePlayer() {
        abandonFocus();
        // The field is cleared before reset and release, so isPlaying and the pause methods see
        // null instead of a released player. The next playUri then builds a fresh player.
        MediaPlayer toRelease = mediaPlayer;
        mediaPlayer = null;
        if (toRelease != null) {
            try { toRelease.reset(); } catch (Throwable ignored) {}
            try { toRelease.release(); } catch (Throwable ignored) {}
        }
    }

    /**
     * Needs appContext from the constructor. Without it, or without an AudioManager, the method
     * returns and leaves hasAudioFocus unchanged.
     */
    public static void requestFocus() {
        try {
            Context ctx = appContext;
            if (ctx == null) return;
            if (audioManager == null)
                audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager == null) return;
            int result;
            // On API 26 and later the cached AudioFocusRequest is used. Older versions ask for
            // transient focus on the music stream through focusListener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (focusRequest == null) {
                    app.settings3.NoOpHelper.doNothing();
                    AudioAttributes attrs = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build();
                    focusRequest = SystemServiceHelper.setFocusListener(AudioBuilderHelper.newFocusRequestBuilder().setAudioAttributes(attrs)).build();
                }
                result = audioManager.requestAudioFocus(focusRequest);
            } else {
                result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
            // Any result other than granted, including a delayed grant, leaves hasAudioFocus
            // false.
            hasAudioFocus = (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        } catch (Exception e) {
            Log.e("duaPlayer", "audio focus request failed: " + e);
        }
    }

    /**
     * Does nothing unless focus is held. The flag is cleared even if the abandon call throws, so a
     * failed call is not retried.
     */
    public static void abandonFocus() {
        if (!hasAudioFocus || audioManager == null) return;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && focusRequest != null) {
                NudgeChannelHelper.abandonAudioFocus(audioManager, focusRequest);
            } else {
                audioManager.abandonAudioFocus(focusListener);
            }
        } catch (Exception ignored) {}
        hasAudioFocus = false;
    }

    /**
     * Loads uri synchronously and starts it from the beginning. Nothing happens if appContext or
     * uri is null, and any failure while loading or starting is printed and playback does not
     * start.
     */
    public static void playUri(Uri uri, int rabbnaDuaPosition) {
        try {
            Context ctx = appContext;
            if (ctx != null && uri != null) {
                // The position is stored before loading, so it changes even when loading then
                // fails. onCompletion passes it back in on each replay.
                AppSettings.rabbnaDuaPosition = rabbnaDuaPosition;
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setOnCompletionListener(instance);
                } else {
                    // An existing player must return to the idle state through reset before
                    // setDataSource may be called again.
                    mediaPlayer.reset();
                }
                mediaPlayer.setDataSource(ctx, uri);
                mediaPlayer.prepare();
                // Focus is asked for only after prepare succeeds, and start runs whether or not
                // focus was granted.
                requestFocus();
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        try {
            // Replays while playlistIndex is below AppSettings.repeatNo. With repeatNo 2 the index
            // goes from 0 to 1 and then from 1 to 2, giving two replays after the first play. The
            // next completion finds 2 not below 2, restores the play controls and sets the index
            // back to 0.
            if (playlistIndex <AppSettings.repeatNo) {
                // a repeat count of 6 replays without advancing the counter
                if (AppSettings.repeatNo == 6) {
                    // With repeatNo 6 playlistIndex never grows, so the clip keeps replaying until
                    // playback is paused or released.
                    if (AppSettings.isFavourite) {
                        playUri(FavaouriteDuasDetails.audioUri, AppSettings.rabbnaDuaPosition);
                    }
                    else {
                        playUri(rabbnaDuasChapterDetails.audioUri, AppSettings.rabbnaDuaPosition);
                    }
                }
                else {
                    playlistIndex = playlistIndex + 1;
                    // AppSettings.isFavourite picks which screen's audio URI is replayed.
                    if (AppSettings.isFavourite) {
                        playUri(FavaouriteDuasDetails.audioUri, AppSettings.rabbnaDuaPosition);
                    }
                    else {
                        playUri(rabbnaDuasChapterDetails.audioUri, AppSettings.rabbnaDuaPosition);
                    }
                }
            }
            else {
                if (AppSettings.isFavourite) {
                    FavaouriteDuasDetails.playPauseIcon.setBackgroundResource(R.drawable.audio_play);
                    FavaouriteDuasDetails.playPauseButton.setTag(1);
                    FavaouriteDuasDetails.playerLayout.setTag(1);
                }
                else {
                    rabbnaDuasChapterDetails.playPauseImage.setBackgroundResource(R.drawable.audio_play);
                    rabbnaDuasChapterDetails.playPauseLayout.setTag(1);
                    rabbnaDuasChapterDetails.playAllLayout.setTag(1);
                }
                // Resetting the count lets the next playback start a fresh run of repeats.
                playlistIndex = 0;
            }
        } catch (Exception ignored) {}
    }
}
