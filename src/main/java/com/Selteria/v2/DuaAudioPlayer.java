/*
 * Keeps one shared player for the dua and prophet mp3 tracks. play() tears down any previous
 * MediaPlayer and reads the repeat setting. It then opens either a bundled raw preview or the
 * numbered track file under the stored media path, takes audio focus, starts playback, registers
 * the noisy receiver and posts a tick after 250 ms. pause, resume, skipTrack and stop change the
 * same fields and, when they act, report through notifyListeners, which fans out to subscribers
 * and then syncs the audio session. release() is the common teardown: it clears posted callbacks,
 * frees the player and drops the receiver and focus.
 */
package com.Selteria.v2;

import app.place.AudioBuilderHelper;

import dramerex.JoinAndWarn;
import dramerex.LinearStepAndBuilder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.handlers.AudioFocusListener;
import app.handlers.IslamicChannelHelper;
import app.handlers.MediaCompletionListener;
import app.handlers.NudgeChannelHelper;

import app.settings3.PrayerSettings;
import app.settings3.RewardUnlocks;

import com.Selteria.rabbnaDuasChapterDetails;
import com.SydaTro.IslamicCalFree.R;

import java.io.File;
import java.util.concurrent.CopyOnWriteArraySet;

// app-wide singleton that plays the downloaded dua / prophet mp3 tracks, or a
// bundled raw preview. external listeners get a callback on every state change.
public final class DuaAudioPlayer {
    // everything that reacts to playback changes subscribes here.
    public interface PlaybackListener {
        void onPlaybackChanged();
    }
    /**
     * created on the first getInstance call; later calls return the same object and ignore their
     * context argument.
     */
    public static DuaAudioPlayer instance;
    public static DuaAudioPlayer getInstance(Context context) {
        if (instance == null) instance = new DuaAudioPlayer(context);
        return instance;
    }

    public final Context context;
    /**
     * static, so getProgress can read it without an instance; within this class only play and
     * release write it.
     */
    public static MediaPlayer player;
    /**
     * copy-on-write, so notifyListeners can iterate while a listener adds or removes itself, and
     * adding the same listener twice keeps one entry.
     */
    public final CopyOnWriteArraySet<PlaybackListener> listeners = new CopyOnWriteArraySet<PlaybackListener>();
    /**
     * main-looper handler that carries the TickRunnable posts; each
     * removeCallbacksAndMessages(null) on it drops every pending post at once.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public String category;
    // 1-based track number.
    public int trackNumber;
    /**
     * upper bound for skipTrack, taken from play's count argument.
     */
    public int trackCount;
    /**
     * stays true while paused, since pause only sets paused; stop and a failed play clear it.
     */
    public boolean playing;
    public boolean paused;
    // the track was started as a preview from a raw resource.
    public boolean rawResource;

    /**
     * refreshed from the repeat preference on each play: 0..5 are stored as read, 6 becomes -1.
     */
    public int repeatCount;

    // audio focus: request on play, abandon on stop/pause.
    public AudioManager audioManager;
    public AudioFocusRequest focusRequest;
    /**
     * the same listener object is handed to both the O+ request and the legacy request/abandon
     * calls, so the legacy abandon matches what was requested.
     */
    public final AudioFocusListener focusListener = new AudioFocusListener(this, 0);

    // register the noisy receiver only while audio is actually playing.
    public final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context ctx, Intent intent) {
            // becoming-noisy is broadcast when audio output is about to switch to the speaker
            // (e.g. headphones unplugged); only an active, unpaused track is paused.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction()) && playing && !paused) {
                pause();
            }
        }
    };

    /**
     * guards unregisterReceiver so it is never called for a receiver that is not registered.
     */
    public boolean receiverRegistered;

    public DuaAudioPlayer(Context context) {
        // the application context keeps this long-lived singleton from holding on to an activity.
        this.context = context.getApplicationContext();
    }

    // ---- preference + gating helpers ----
    // available after a full purchase or an active "dua" reward unlock.
    public static boolean isAudioAvailable(Context context) {
        if (PrayerSettings.purchased) return true;
        return RewardUnlocks.isUnlockedOrStreak(context, "dua");
    }

    // read fresh every time so a change saved from the settings sheet applies to
    // the very next track. 0 = once, 1-5 exact, 6 = infinite.
    public static int getRepeatPreference(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("settingss_pref", Context.MODE_PRIVATE);
            int raw = prefs.getInt("repeatNo", 0);
            // clamps the stored value into 0..6, e.g. a stored 9 reads as 6 (infinite) and -2
            // reads as 0; any failure reading prefs also gives 0.
            return Math.max(0, Math.min(6, raw));
        } catch (Throwable ignored) { return 0; }
    }

    // all-or-nothing offline check: every track of the category must be a
    // local file of at least 1 KB.
    public static boolean hasAllAudioFiles(String category) {
        try {
            // only "tbl_data" selects the dua set (40 files, Dua1..Dua40.mp3 in duasMp3); any
            // other category, null included, checks the prophet set (102 files,
            // prophet1..prophet102.mp3 in prophetsMp3).
            boolean isDataTable = "tbl_data".equals(category);
            File dir = new File(rabbnaDuasChapterDetails.storedMediaPath + (isDataTable ? "duasMp3" : "prophetsMp3"));
            if (!dir.isDirectory()) return false;
            int count = isDataTable ? 40 : 102;
            for (int i = 1; i <= count; i++) {
                File file = new File(dir, (isDataTable ? "Dua" : "prophet") + i + ".mp3");
                // stops at the first missing file or the first file under 1024 bytes, so one gap
                // fails the whole category.
                if (!file.isFile() || file.length() < 1024) return false;
            }
            return true;
        } catch (Throwable ignored) { return false; }
    }

    // ---- playback state ----
    // 0 while nothing is playing.
    public int getCurrentTrack() { return playing ? trackNumber : 0; }
    // current position + total length in ms, null when nothing is playing.
    public static long[] getProgress() {
        try {
            // duration > 0 skips players that report no usable length; an exception from an
            // invalid player state also ends in null.
            if (player != null && player.getDuration() > 0) {
                return new long[]{player.getCurrentPosition(), player.getDuration()};
            }
        } catch (Throwable ignored) {}
        return null;
    }

    // ---- commands ----
    // false if playback could not start.
    public boolean play(int track, int count, String category, boolean preview) {
        release(); // full teardown: no overlapping players, no leaks
        this.category = category;
        this.trackNumber = track;
        this.trackCount = count;
        this.rawResource = preview;
        this.repeatCount = getRepeatPreference(context);
        if (repeatCount == 6) repeatCount = -1; // infinite
        boolean isDataTable = "tbl_data".equals(category);
        try {
            // a preview goes through MediaPlayer.create on a bundled raw file, which returns a
            // prepared player or null; for a non-preview mp stays null and the file branch below
            // runs.
            MediaPlayer mp = preview
                    ? MediaPlayer.create(context, isDataTable ? R.raw.dua_audio_1 : R.raw.prophet1)
                    : null;
            // a preview that could not be created fails here without falling back to the
            // downloaded file.
            if (preview && mp == null) { playing = false; return false; }
            if (mp == null) {
                // path is storedMediaPath + "duasMp3/DuaN.mp3" or "prophetsMp3/prophetN.mp3", e.g.
                // track 3 of tbl_data gives .../duasMp3/Dua3.mp3.
                File file = new File(rabbnaDuasChapterDetails.storedMediaPath
                        + (isDataTable ? "duasMp3/Dua" : "prophetsMp3/prophet") + track + ".mp3");
                mp = new MediaPlayer();
                // stored before setDataSource/prepare so that, if either throws, release() in the
                // catch still frees this new player.
                player = mp;
                mp.setDataSource(context, Uri.fromFile(file));
                // synchronous prepare: the calling thread waits until the file is ready to play.
                mp.prepare();
            }
            player = mp;
            player.setOnCompletionListener(new MediaCompletionListener(this, 0));
            requestAudioFocus();
            player.start();
            playing = true;
            paused = false;
            setNoisyReceiverEnabled(true);
            // start the periodic tick.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new TickRunnable(this), 250);
            return true;
        } catch (Throwable t) {
            // logs "start <category> <track>: <error>", then tears down so no half-built player or
            // focus request is left behind.
            Log.e("DuaListen", LinearStepAndBuilder.builder("start ", category, " ", track, ": ").append(t).toString());
            release();
            playing = false;
            return false;
        }
    }

    public void pause() {
        try {
            // isPlaying can throw in an invalid state; the error is ignored so the flags, receiver
            // and focus are still updated.
            if (player != null && player.isPlaying()) player.pause();
        } catch (Throwable ignored) {}
        // playing is left true, so getCurrentTrack keeps reporting the paused track.
        paused = true;
        setNoisyReceiverEnabled(false);
        abandonAudioFocus();
        notifyListeners();
    }

    public void resume() {
        try {
            // with no player nothing is restarted, but listeners are still notified below.
            if (player != null) {
                requestAudioFocus();
                player.start();
                paused = false;
                setNoisyReceiverEnabled(true);
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new TickRunnable(this), 250);
            }
        } catch (Throwable t) { JoinAndWarn.warn("resume: ", t, "DuaListen"); }
        notifyListeners();
    }

    public void skipTrack(int delta) {
        // skips are ignored while idle and for a raw preview.
        if (!playing || rawResource) return;
        int target = trackNumber + delta;
        // e.g. track 40 of 40 with delta +1 gives 41 > trackCount, so the skip is dropped without
        // notifying.
        if (target < 1 || target > trackCount) return; // silent floor/ceiling
        // the unlock and the full offline check are re-run on every skip, so a lost unlock or a
        // missing file blocks the skip before play is called.
        if (!isAudioAvailable(context) || !hasAllAudioFiles(category)) return;
        // play keeps trackCount and category, always takes the file path, and restarts focus and
        // the tick itself.
        play(target, trackCount, category, false);
        notifyListeners();
    }

    public void stop() {
        // when already idle with no player, nothing is torn down and listeners are not notified
        // again.
        if (!playing && player == null) return;
        release();
        playing = false;
        paused = false;
        notifyListeners();
    }

    // ---- internals ----
    // every state change funnels here: fires all subscribers, then syncs the
    // audio session.
    public void notifyListeners() {
        for (PlaybackListener listener : listeners) {
            try { listener.onPlaybackChanged(); } catch (Throwable t) { Log.e("DuaListen", "listener", t); }
        }
        // runs after every listener, even if some threw, because each listener's exception is
        // caught and logged.
        DuaAudioSession.syncWithSettings(context);
    }

    public void setNoisyReceiverEnabled(boolean enabled) {
        try {
            // enable and disable are idempotent through receiverRegistered; the flag changes only
            // after the register or unregister call returned without throwing.
            if (enabled && !receiverRegistered) {
                i0.a_2.e(context, noisyReceiver,
                    new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY), null, 4);
                receiverRegistered = true;
            } else if (!enabled && receiverRegistered) {
                context.unregisterReceiver(noisyReceiver);
                receiverRegistered = false;
            }
        } catch (Throwable ignored) {}
    }

    public void release() {
        // removing posts first keeps a pending tick from running against a player that is being
        // released.
        handler.removeCallbacksAndMessages(null);
        MediaPlayer current = player;
        // the field is cleared before stop/release so readers such as getProgress stop seeing this
        // player.
        player = null;
        if (current != null) {
            // the completion listener is detached before stop so the teardown itself does not
            // reach completion handling.
            try { current.setOnCompletionListener(null); current.stop(); } catch (Throwable ignored) {}
            try { current.release(); } catch (Throwable ignored) {}
        }
        setNoisyReceiverEnabled(false);
        abandonAudioFocus();
    }

    public void requestAudioFocus() {
        try {
            if (audioManager == null)
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager == null) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // built once and reused, so abandon gets the same request object that was used to
                // request focus.
                if (focusRequest == null) {
                    focusRequest = AudioBuilderHelper.newFocusRequestBuilder()
                            .setAudioAttributes(new AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_MEDIA)
                                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
                            .setOnAudioFocusChangeListener(focusListener).build();
                }
                IslamicChannelHelper.requestFocus(audioManager, focusRequest);
            } else {
                audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
        } catch (Throwable t) { JoinAndWarn.warn("focus: ", t, "DuaListen"); }
    }

    public void abandonAudioFocus() {
        try {
            if (audioManager == null) return;
            // O+ abandons through the cached request; if none was ever built, it falls through to
            // the listener form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && focusRequest != null) {
                NudgeChannelHelper.abandonAudioFocus(audioManager, focusRequest);
                return;
            }
            audioManager.abandonAudioFocus(focusListener);
        } catch (Throwable ignored) {}
    }
}
