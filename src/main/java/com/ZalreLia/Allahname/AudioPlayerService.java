/*
 * Keeps one shared MediaPlayer and the audio-focus state in static fields, so the names list, the
 * description screen and each service instance all act on the same playback. Each new instance
 * stops and releases any earlier player, then creates a fresh one with itself as completion
 * listener. play records the index and mode, asks for focus, resets the player, loads a clip from
 * an asset descriptor and starts it. When a clip ends, onCompletion either stops (single-file
 * mode) or moves currentIndex forward, wrapping to 0, and plays the next clip from
 * NamesDatabaseLoader.displayedNames while highlighting its row.
 */
package com.ZalreLia.Allahname;

import app.syvetia.SystemNotificationHelper;
import app.handlers.NudgeChannelHelper;
import app.place.AudioBuilderHelper;

import app.calendar.CalendarPreferences;

import dramerex.ShapeAndPrefs;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.SydaTro.IslamicCalFree.R;
import com.LansalorCounter;

import account.AccountUtils;

import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;

/**
 * Plays the names audio clips via MediaPlayer, tracks the active index,
 * loops through the displayed list, and manages audio focus.
 */
public final class AudioPlayerService extends Service implements MediaPlayer.OnCompletionListener {

    /**
     * Looked up from appContext the first time focus is requested, then reused for both the
     * request and the abandon calls.
     */
    public static AudioManager audioManager;
    /**
     * Application context set by the constructor; requestAudioFocus does nothing while it is still
     * null.
     */
    public static Context appContext;
    /**
     * The one player every static method acts on; it is replaced each time a new service instance
     * is constructed.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * When set, onCompletion casts its activity to LansalorCounter to reset that screen's play
     * icon; when null that step is skipped.
     */
    public AccountUtils activityHost;

    // Held only on O+.
    public static AudioFocusRequest audioFocusRequest;

    // Index of the currently playing name.
    public static int currentIndex;
    // When true, playback stops after the current clip instead of advancing.
    public static Boolean singleFileMode = false;
    // Whether we currently hold audio focus.
    public static boolean audioFocusHeld = false;

    /**
     * Used to open the next clip's asset in playNextLooping and onCompletion; set in the
     * constructor and refreshed by playFrom.
     */
    public Context context;

    // Pauses playback when audio focus is lost.
    public static final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public final void onAudioFocusChange(int change) {
            // On AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK playback continues, and regaining focus does not
            // resume it.
            if (change == AudioManager.AUDIOFOCUS_LOSS || change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                // Only a permanent loss clears the flag. After a transient loss the flag stays
                // true, so requestAudioFocus will not ask again and releaseAudioFocus will still
                // abandon focus.
                if (change == AudioManager.AUDIOFOCUS_LOSS) {
                    AudioPlayerService.audioFocusHeld = false;
                }
                // isPlaying can throw on a released or uninitialized player; any exception is
                // swallowed so the focus callback never propagates it.
                try {
                    if (AudioPlayerService.mediaPlayer != null && AudioPlayerService.mediaPlayer.isPlaying()) {
                        AudioPlayerService.mediaPlayer.pause();
                    }
                } catch (Exception ex) { }
            }
        }
    };

    /**
     * Tears down any previous player before creating a new one, so two players never exist at once
     * and the old instance's completion callback can no longer fire.
     */
    public AudioPlayerService(Context context) {
        if (AudioPlayerService.mediaPlayer != null) {
            MediaPlayer replaced = AudioPlayerService.mediaPlayer;
            // Local first, then reassign the field.
            AudioPlayerService.mediaPlayer = null;
            try {
                // Detaching the listener first keeps the replaced instance's onCompletion from
                // running during or after teardown.
                replaced.setOnCompletionListener(null);
                if (replaced.isPlaying()) {
                    replaced.stop();
                }
            } catch (Exception ex) { }
            // release sits in its own try, so it still runs when stop throws.
            try {
                replaced.release();
            } catch (Exception ex) { }
            // Focus is given up together with the old player; the next play asks for it again.
            AudioPlayerService.releaseAudioFocus();
        }
        // The application context outlives the calling screen, so the static field does not keep
        // an activity alive.
        AudioPlayerService.appContext = context.getApplicationContext();
        AudioPlayerService.mediaPlayer = new MediaPlayer();
        // This instance handles completion, so auto-advance uses this instance's context and
        // activityHost.
        AudioPlayerService.mediaPlayer.setOnCompletionListener(this);
        NamesList touchInstance = new NamesList();
        this.context = context;
    }

    /**
     * Returns null, so the service offers no binding; callers use its static and instance methods
     * directly.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    // --- Audio focus -------------------------------------------------------

    /**
     * Requests audio focus unless it is already held.
     */
    public static void requestAudioFocus() {
        AudioManager.OnAudioFocusChangeListener focusHandler = AudioPlayerService.focusListener;
        // Skipped when focus is already held or before any instance has set appContext, so
        // repeated plays do not stack requests.
        if (!AudioPlayerService.audioFocusHeld && AudioPlayerService.appContext != null) {
            try {
                // Look up the AudioManager on first use.
                if (audioManager == null) {
                    audioManager = (AudioManager) AudioPlayerService.appContext.getSystemService("audio");
                }
                if (audioManager != null) {
                    int focusResult;
                    // API 26 and later use a stored AudioFocusRequest; older versions pass the
                    // shared listener with a transient-gain request on the music stream.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The request is built once and kept, so releaseAudioFocus can abandon
                        // that same object.
                        if (audioFocusRequest == null) {

                            AudioFocusRequest request = SystemNotificationHelper.setFocusListener(AudioBuilderHelper.newFocusRequestBuilder()
                                    .setAudioAttributes(new AudioAttributes.Builder()
                                        .setUsage(AudioAttributes.USAGE_MEDIA)
                                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                        .build()))
                                .build();
                            AudioPlayerService.audioFocusRequest = request;
                        }
                        focusResult = audioManager.requestAudioFocus(AudioPlayerService.audioFocusRequest);
                    } else {
                        focusResult = audioManager.requestAudioFocus(focusHandler, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    }
                    // Only AUDIOFOCUS_REQUEST_GRANTED counts as held. Any other result leaves
                    // the flag false, so the next play asks again.
                    AudioPlayerService.audioFocusHeld = focusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
                }
            } catch (Exception ex) {
                // A failure is logged and leaves audioFocusHeld unchanged.
                Log.e("Player", "audio focus request failed: " + ex);
            }
        }
    }

    /**
     * Releases audio focus held by this service, restoring other sources.
     */
    public static void releaseAudioFocus() {
        // Acts only while focus is held and an AudioManager exists; otherwise there is nothing to
        // abandon.
        if (AudioPlayerService.audioFocusHeld && audioManager != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AudioFocusRequest request = audioFocusRequest;
                    // Uses the stored request object when there is one, matching how focus was
                    // requested on this API level.
                    if (request != null) {
                        NudgeChannelHelper.abandonAudioFocus(audioManager, request);
                    } else {
                        audioManager.abandonAudioFocus(focusListener);
                    }
                } else {
                    audioManager.abandonAudioFocus(focusListener);
                }
            } catch (Exception ex) { }

            // The flag is cleared even if abandoning threw, so the next play requests focus again.
            AudioPlayerService.audioFocusHeld = false;
        }
    }

    // --- Playback ----------------------------------------------------------

    /**
     * Stops any current playback and releases audio focus.
     */
    public static void stopPlayback() {
        // stop is only called on a playing player, but focus is released in either case.
        if (mediaPlayer != null && AudioPlayerService.isPlaying()) {
            mediaPlayer.stop();
            System.out.println("STOPPING PLAY BACK");
        }
        releaseAudioFocus();
    }

    /**
     * Starts playback of the given clip, requesting audio focus and resetting
     * the player first.
     */
    public static void play(AssetFileDescriptor afd, Boolean singleFileOnly, int index) {
        // Any failure, such as a bad descriptor or a prepare error, is printed only; currentIndex
        // and singleFileMode are already updated by then.
        try {
            AudioPlayerService.currentIndex = index;
            // onCompletion reads this flag to decide between stopping and advancing.
            AudioPlayerService.singleFileMode = singleFileOnly;
            requestAudioFocus();
            // reset returns the player to idle, which setDataSource requires even after an earlier
            // clip finished or failed.
            AudioPlayerService.mediaPlayer.reset();
            // The offset and length pick this clip's bytes out of the asset's file descriptor.
            AudioPlayerService.mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // prepare() blocks until the asset is ready.
            AudioPlayerService.mediaPlayer.prepare();
            AudioPlayerService.mediaPlayer.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Pauses playback.
     */
    public static void pause() {
        // Requires a constructed player, since mediaPlayer is used here without a null check.
        AudioPlayerService.mediaPlayer.pause();
    }

    /**
     * @return true if the player is currently playing.
     */
    public static boolean isPlaying() {
        // Turns a null player or an IllegalStateException into false, so callers can poll it in
        // any player state.
        boolean playing = false;
        try {
            if (mediaPlayer != null && AudioPlayerService.mediaPlayer.isPlaying()) {
                playing = true;
            }
        } catch (IllegalStateException ex) { }
        return playing;
    }

    // --- Completion / advance ---------------------------------------------

    /**
     * Plays the clip at the current index, using index 0 if the current index
     * is out of range.
     */
    public final void playFrom(Context context) {
        // Example: if a search shrank the list to 10 names while currentIndex was 12, the index
        // falls back to 0 and playback starts at the first shown name.
        this.context = context;
        ArrayList displayedList = NamesDatabaseLoader.displayedNames;
        int size = 0;
        if (displayedList != null) {
            size = displayedList.size();
        }
        if (size != 0) {
            if (AudioPlayerService.currentIndex < 0 || AudioPlayerService.currentIndex >= size) {
                AudioPlayerService.currentIndex = 0;
            }
            try {
                NamesList.NameEntry entry = NamesDatabaseLoader.displayedNames
                    .get(AudioPlayerService.currentIndex);
                String fileName = entry.audioName;
                // Clip assets are named by the entry's audioName plus ".aac".
                AssetFileDescriptor afd = context.getAssets().openFd(fileName + ".aac");

                ImageView imageView = NamesList.playIcon;
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.play1);
                }
                // The row is highlighted before the clip starts, so the list shows the name as
                // soon as it is heard.
                NamesList.highlightPosition(AudioPlayerService.currentIndex);
                // FALSE means onCompletion advances to the next name when this clip ends.
                play(afd, Boolean.FALSE, AudioPlayerService.currentIndex);
                // setDataSource keeps its own reference to the file, so the descriptor can be
                // closed once play returns.
                afd.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Advances to the next name and loops back to the start at the end.
     */
    public final void playNextLooping() {
        // Example: with 5 names and currentIndex 4, (4 + 1) % 5 gives 0, so the last name wraps to
        // the first; an out-of-range index also restarts at 0.
        ArrayList displayedList = NamesDatabaseLoader.displayedNames;
        int size = 0;
        if (displayedList != null) {
            size = displayedList.size();
        }
        if (size != 0) {
            if (AudioPlayerService.currentIndex >= 0 && AudioPlayerService.currentIndex < size) {
                AudioPlayerService.currentIndex = (AudioPlayerService.currentIndex + 1) % size;
            } else {
                AudioPlayerService.currentIndex = 0;
            }
            NamesList.highlightPosition(AudioPlayerService.currentIndex);
            try {
                System.out.println("LOOPING FILE");
                NamesList.NameEntry entry = NamesDatabaseLoader.displayedNames
                    .get(AudioPlayerService.currentIndex);
                String fileName = entry.audioName;
                AssetFileDescriptor afd = context.getAssets().openFd(fileName + ".aac");

                View playButton = NamesList.playAllButton;
                // While the play-all button is tagged "playing" the clip continues the chain;
                // otherwise it plays as a single clip and onCompletion stops after it.
                if (playButton != null && "playing".equals(playButton.getTag())) {
                    play(afd, Boolean.FALSE, AudioPlayerService.currentIndex);
                } else {
                    play(afd, Boolean.TRUE, AudioPlayerService.currentIndex);
                }
                afd.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        // Notify the host activity on its UI thread.
        try {
            AccountUtils host = this.activityHost;
            if (host != null) {
                // The counter shows its play icon again.
                final LansalorCounter counter = (LansalorCounter) host.activity;
                // The icon reset is posted to the activity's UI thread, because views may only be
                // changed there.
                counter.runOnUiThread(counter::resetPlayIcon);
            }
        } catch (Exception ex) { }

        // A one-shot flag: it is cleared here, so the next clip started through playFrom or
        // onCompletion advances unless its caller sets it again.
        if (AudioPlayerService.singleFileMode) {
            // A single clip was requested: stop after it.
            AudioPlayerService.singleFileMode = Boolean.FALSE;
            System.out.println("SINGLE FILE");
            NamesList.resetPlayIcons();

            ImageView playIcon = Description.playButton;
            if (playIcon != null) {
                playIcon.setImageResource(R.drawable.play_all);
            }
        } else {
            // Normal mode: auto-advance to the next clip.
            NamesList.resetPlayIcons();
            PrintStream out = System.out;
            ShapeAndPrefs.printLine(new StringBuilder("INDEX::"), AudioPlayerService.currentIndex, out);

            ArrayList displayedList = NamesDatabaseLoader.displayedNames;
            int size = 0;
            if (displayedList != null) {
                size = displayedList.size();
            }
            if (size == 0) {
                return;
            }
            // Example: with 99 names, currentIndex 98 (the last) or any negative index becomes 0;
            // any other index moves up by one.
            if (AudioPlayerService.currentIndex < 0 || AudioPlayerService.currentIndex >= size - 1) {
                AudioPlayerService.currentIndex = 0;
            } else {
                AudioPlayerService.currentIndex++;
            }
            try {
                PrintStream sizeOut = System.out;
                StringBuilder nextIndex = new StringBuilder("SIZE <><<< ");
                nextIndex.append(AudioPlayerService.currentIndex);
                sizeOut.println(nextIndex.toString());
                PrintStream listOut = System.out;
                StringBuilder listSize = new StringBuilder("SIZE <><<< ");
                listSize.append(NamesDatabaseLoader.displayedNames.size());
                listOut.println(listSize.toString());

                // Guards the get below against the list size read just before.
                if (AudioPlayerService.currentIndex < NamesDatabaseLoader.displayedNames.size()) {
                    System.out.println("LOOPING FILE");
                    NamesList.NameEntry entry = NamesDatabaseLoader.displayedNames
                        .get(AudioPlayerService.currentIndex);
                    String fileName = entry.audioName;
                    AssetFileDescriptor afd = context.getAssets().openFd(fileName + ".aac");
                    System.out.println("INDEX XXXXX: " + AudioPlayerService.currentIndex);

                    NamesList.highlightPosition(AudioPlayerService.currentIndex);
                    // Passing FALSE keeps the chain going, so each completion triggers the next
                    // clip.
                    play(afd, Boolean.FALSE, AudioPlayerService.currentIndex);
                    afd.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        // Reset the play-all button when the flag is set.
        if (CalendarPreferences.pendingPlayButtonReset) {
            // The pending flag is only cleared when the button exists, so a later completion can
            // still do the reset.
            View playButton = Description.playButton;
            if (playButton != null) {
                // The tag is reset together with the icon, so the button's stored state matches
                // its image.
                playButton.setTag("1");
                Description.playButton.setImageResource(R.drawable.play_all);
                CalendarPreferences.pendingPlayButtonReset = Boolean.FALSE;
            }
        }
    }
}
