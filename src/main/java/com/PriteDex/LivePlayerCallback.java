package com.PriteDex;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

/**
 * Hears the live player. Once it is ready the primary stream plays. A stream that fails is
 * retried in steps: the first failure leads to YoutubeRetryTask (attempt 1: the primary again, or
 * the backup), a failure of the backup to PlayerStateTask (attempt 3: the backup, if it is not the
 * stream that failed); any later failure shows the error view. Each retry waits a short while and
 * runs only if no newer retry has started since (retryCount).
 */
public final class LivePlayerCallback extends AbstractYouTubePlayerListener {
    public static final long RETRY_DELAY_MS = 2000L;

    public final YoutubePlayerActivity activity;

    public LivePlayerCallback(YoutubePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady(YouTubePlayer youTubePlayer) {
        YoutubePlayerActivity a = activity;
        a.player = youTubePlayer;
        if (a.isFinishing()) return;
        a.streamAttempt = 0;
        a.playStream(a.getPrimaryUrl());
    }

    @Override
    public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
        activity.playbackActive = state == PlayerConstants.PlayerState.PLAYING
                || state == PlayerConstants.PlayerState.BUFFERING;
    }

    @Override
    public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError error) {
        YoutubePlayerActivity a = activity;
        if (a.isFinishing()) return;
        a.playbackActive = false;
        String failed = a.currentStreamUrl;
        if (a.streamAttempt == 0) {
            a.streamAttempt = 1;
            a.retryCount++;
            a.mainHandler.postDelayed(new YoutubeRetryTask(a, a.retryCount, failed), RETRY_DELAY_MS);
        } else if (a.streamAttempt == 2) {
            a.streamAttempt = 3;
            a.retryCount++;
            a.mainHandler.postDelayed(new PlayerStateTask(a, a.retryCount, failed), RETRY_DELAY_MS);
        } else {
            a.showErrorLayoutIfLive();
        }
    }
}
