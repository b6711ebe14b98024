package com.ZalreLia.names;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import app.handlers.AudioFocusListener;
import app.names.ui.AudioErrorListener;

/**
 * The one player of the 99 names' recitations (assets "1.aac" to "99.aac"). It plays one name, or
 * a playlist of name indices in a loop, and tells its listeners of every change.
 * state: 0 idle, 1 playing, 2 paused, 3 counting down before a name plays, 4 finished.
 */
public final class AudioPlayer {

    /** Told after every change of state, track or countdown. */
    public interface PlaybackStateListener {
        void onStateChanged();
    }

    public static AudioPlayer instance;

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList<PlaybackStateListener> listeners = new ArrayList<>();
    public MediaPlayer player;
    public int state;
    /** Playlist mode: the name indices in play order, looped. */
    public boolean repeat;
    public ArrayList<Integer> playlist = new ArrayList<>();
    public int index;
    public int playlistPosition;
    /** The name that plays when the countdown ends, or -1. */
    public int storedItem = -1;
    /** Seconds left on the countdown. */
    public int playStart;
    public CountDownTimer sleepTimer;
    /** How many screens hold the player in the foreground; 0 lets stopTask end it. */
    public int stopMode;
    public boolean hasFocus;
    public boolean autoResume;
    public final Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            stop();
        }
    };
    private int current = -1;
    private final AudioManager.OnAudioFocusChangeListener focusListener;

    private AudioPlayer(Context context) {
        this.context = context;
        this.focusListener = new AudioFocusListener(this, 1);
    }

    public static synchronized AudioPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new AudioPlayer(context.getApplicationContext());
        }
        return instance;
    }

    /** The 0-based name index loaded now, or -1. */
    public int getCurrentIndex() {
        if (repeat && !playlist.isEmpty()) {
            return playlist.get(Math.max(0, Math.min(playlist.size() - 1, playlistPosition)));
        }
        return current;
    }

    public void playSingle(int nameIndex) {
        repeat = false;
        playlist.clear();
        playTrack(nameIndex);
    }

    /** Starts the playlist at index. */
    public void startPlayback() {
        if (playlist.isEmpty()) {
            return;
        }
        repeat = true;
        playlistPosition = Math.max(0, Math.min(playlist.size() - 1, index));
        playTrack(playlist.get(playlistPosition));
    }

    public void next() {
        move(1);
    }

    public void previous() {
        move(-1);
    }

    private void move(int step) {
        if (repeat && !playlist.isEmpty()) {
            playlistPosition = (playlistPosition + step + playlist.size()) % playlist.size();
            index = playlistPosition;
            playTrack(playlist.get(playlistPosition));
        } else if (current >= 0) {
            playTrack((current + step + 99) % 99);
        }
    }

    public void pause() {
        if (state == 1 && player != null) {
            player.pause();
            state = 2;
            notifyListeners();
        }
    }

    /** Continues a paused name, or plays a finished one again. */
    public void resume() {
        if (state == 2 && player != null) {
            requestFocus();
            player.start();
            state = 1;
            notifyListeners();
        } else if (state == 4 && getCurrentIndex() >= 0) {
            playTrack(getCurrentIndex());
        }
    }

    public void stop() {
        handler.removeCallbacks(stopTask);
        releasePlayer(true);
        reset();
        notifyListeners();
    }

    /** Forgets the playlist, the countdown and the current name; the player is left as it is. */
    public void reset() {
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
        playlist = new ArrayList<>();
        index = 0;
        playlistPosition = 0;
        storedItem = -1;
        playStart = 0;
        current = -1;
        state = 0;
    }

    public void releasePlayer(boolean abandonFocus) {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
        if (abandonFocus && hasFocus) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                am.abandonAudioFocus(focusListener);
            }
            hasFocus = false;
        }
    }

    /** A name ended: the playlist goes on to its next name, a single name is finished. */
    public void onTrackCompleted() {
        if (repeat && !playlist.isEmpty()) {
            next();
            return;
        }
        releasePlayer(false);
        state = 4;
        notifyListeners();
    }

    public void notifyListeners() {
        for (PlaybackStateListener listener : new ArrayList<>(listeners)) {
            listener.onStateChanged();
        }
    }

    private void requestFocus() {
        if (!hasFocus) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            hasFocus = am != null && am.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
    }

    private void playTrack(int nameIndex) {
        releasePlayer(false);
        current = nameIndex;
        requestFocus();
        try (AssetFileDescriptor afd = context.getAssets().openFd((nameIndex + 1) + ".aac")) {
            MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mp.setOnErrorListener(new AudioErrorListener(this));
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer done) {
                    onTrackCompleted();
                }
            });
            mp.prepare();
            mp.start();
            player = mp;
            state = 1;
        } catch (IOException | RuntimeException e) {
            Log.e("NamesAudio", "cannot play name " + (nameIndex + 1), e);
            state = 4;
        }
        notifyListeners();
    }
}
