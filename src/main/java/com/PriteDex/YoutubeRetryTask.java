/*
 * A delayed playback retry that acts only while it is still current: requestId must equal the
 * activity's retryCount, the activity must be on stream attempt 1, and it must not be finishing.
 * It replays the primary URL when that is non-blank and differs from fallbackUrl; otherwise it
 * moves to attempt 2, plays the backup URL and shows a toast.
 */
package com.PriteDex;

public final class YoutubeRetryTask implements Runnable {

    public final YoutubePlayerActivity activity;
    public final int requestId;
    public final String fallbackUrl;

    public YoutubeRetryTask(YoutubePlayerActivity activity, int requestId, String fallbackUrl) {
        this.activity = activity;
        this.requestId = requestId;
        this.fallbackUrl = fallbackUrl;
    }

    @Override
    public final void run() {
        YoutubePlayerActivity act = activity;
        // A task scheduled with requestId 3 does nothing once retryCount has become 4.
        if (requestId == act.retryCount && act.streamAttempt == 1 && !act.isFinishing()) {
            String primary = act.getPrimaryUrl();
            if (!YoutubePlayerActivity.isBlank(primary)
                    && !primary.equals(fallbackUrl)) {
                act.playStream(primary);
            } else {
                act.streamAttempt = 2;
                act.playStream(act.getBackupUrl());
                act.showSwitchedToast();
            }
        }
    }
}
