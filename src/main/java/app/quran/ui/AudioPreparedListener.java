/*
 * Seeks a prepared MediaPlayer to its start position, after first asking the system for audio
 * focus. onPrepared goes on only while the stored streamType still equals
 * AudioFocusManager.generation. It then records the context and focus request in
 * AudioFocusManager's static fields, releases the player if focus is refused, and otherwise
 * attaches a SeekCompleteListener that carries every stored field before seeking.
 */
package app.quran.ui;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;

import app.place.AudioBuilderHelper;

public final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    /**
     * Token compared with AudioFocusManager.generation in onPrepared; when they differ, a prepared
     * player is left untouched, with no focus request and no seek.
     */
    public final int streamType;
    public final Context context;
    public final AudioFocusManager.TapCallback player;
    public final int surahNumber;
    public final int ayahNumber;
    public final int[] pageOffsets;
    public final int startPage;
    public final int endPage;
    public final int seekPosition;

    public AudioPreparedListener(int streamType, Context context,
            AudioFocusManager.TapCallback player, int surahNumber,
            int ayahNumber, int[] pageOffsets, int startPage, int endPage,
            int seekPosition) {
        this.streamType = streamType;
        this.context = context;
        this.player = player;
        this.surahNumber = surahNumber;
        this.ayahNumber = ayahNumber;
        this.pageOffsets = pageOffsets;
        this.startPage = startPage;
        this.endPage = endPage;
        this.seekPosition = seekPosition;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        if (streamType == AudioFocusManager.generation) {
            // Request audio focus once the MediaPlayer is ready.
            boolean granted = true;
            try {
                AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // With no AudioManager, granted stays true, so playback goes ahead without a focus
                // request.
                if (am != null) {
                    AudioFocusManager.appContext = context;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        AudioAttributes aa = new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                                .build();
                        // The request is kept in the shared static field rather than a local, so
                        // other code in AudioFocusManager can reach the same object.
                        AudioFocusManager.focusRequest = AudioBuilderHelper.newFocusRequestBuilder()
                                .setAudioAttributes(aa)
                                .build();
                        granted = am.requestAudioFocus(AudioFocusManager.focusRequest)
                                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
                    } else {
                        // Before Android O, a null focus listener and transient gain on the music
                        // stream are used instead of the attributes-based request.
                        granted = am.requestAudioFocus(null,
                                AudioManager.STREAM_MUSIC,
                                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
                    }
                }
            } catch (Throwable t) {
                // A failing focus request does not stop playback.
                granted = true;
            }
            // Only an explicit refusal stops playback here; a missing service or an exception both
            // leave granted true.
            if (!granted) {
                // Focus not granted: release the player.
                AudioFocusManager.releasePlayer();
                return;
            }
            // The listener is installed before seekTo so that completion of this seek is reported
            // to it.
            mp.setOnSeekCompleteListener(new SeekCompleteListener(streamType,
                    player, surahNumber, ayahNumber, pageOffsets, startPage, endPage,
                    seekPosition));
            // SEEK_CLOSEST needs API 26; older devices use the single-argument seekTo, which
            // leaves the seek mode to the platform.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mp.seekTo(seekPosition, MediaPlayer.SEEK_CLOSEST);
            } else {
                mp.seekTo(seekPosition);
            }
        }
    }
}
