/*
 * Runs when the shared MediaPlayer finishes an ayah. It records the act through MyDayTracker,
 * releases the player and clears the adapter's reference. If useDownloadedSource was set, it
 * replays the same row once from the other audio folder; otherwise it resets the play flags and
 * rebinds every row.
 */
package app.audio.download;

import android.media.MediaPlayer;

import app.listeners.MyDayTracker;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SurahDetailAdapter adapter;
    public PlaybackCompletionListener(SurahDetailAdapter adapter) { this.adapter = adapter; }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        SurahDetailAdapter target = adapter;
        MyDayTracker.recordAct(target.context, 2);
        target.mediaPlayer.release();
        target.mediaPlayer = null;
        // useDownloadedSource is cleared before the replay, so toggleAyahPlayback and playAudio
        // see a null player and build a fresh one that reads from the second folder.
        if (target.useDownloadedSource) {
            target.useDownloadedSource = Boolean.FALSE;
            SurahDetailAdapter.toggleAyahPlayback(target, target.audioPosition, target.audioHolder);
        } else {
            target.useDownloadedSource = Boolean.FALSE;
            target.isAudioPlaying = Boolean.FALSE;
            target.notifyDataSetChanged();
        }
    }
}
