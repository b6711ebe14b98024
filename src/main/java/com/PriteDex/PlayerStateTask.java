/*
 * Runnable that carries one of two deferred actions, chosen by which constructor built it. Mode 0
 * checks a video player activity and either retries with a backup stream URL or shows the error
 * layout. Mode 1 sends an index and a text to a client held by an ph0 owner, and attaches a ta0
 * completion listener.
 */
package com.PriteDex;

import com.google.android.libraries.places.internal.ih0;
import com.google.android.libraries.places.internal.ph0;
import com.google.android.libraries.places.internal.ta0;

public final class PlayerStateTask implements Runnable {
    /**
     * Set only by the constructors: 0 for the player activity and 1 for the ph0 owner.
     */
    public final int mode;
    public final String text;
    public final int index;
    public final Object target;

    public PlayerStateTask(final YoutubePlayerActivity target, final int index, final String text) {
        this.mode = 0;
        this.target = target;
        this.index = index;
        this.text = text;
    }
    
    public PlayerStateTask(final ph0 target, final String text, final int index) {
        this.mode = 1;
        this.target = target;
        this.text = text;
        this.index = index;
    }
    
    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                final ph0 owner = (ph0)this.target;
                final int index = this.index;
                final ih0 client = owner.b;
                final String text = this.text;
                // Only queues the request; the ta0 listener gets the same owner and text to act on
                // when it completes.
                client.a(index, text).addOnCompleteListener(new ta0(owner, text));
                break;
            }
            case 0: {
                final YoutubePlayerActivity activity = (YoutubePlayerActivity)this.target;
                final int index = this.index;
                // The task acts only if its index still equals the activity's retryCount, so tasks
                // from earlier attempts do nothing. It also needs streamAttempt to be 3 and the
                // activity not to be finishing.
                if (index == activity.retryCount && activity.streamAttempt == 3 && !activity.isFinishing()) {
                    final String backupUrl = activity.getBackupUrl();
                    // The backup is used only if it is non-blank and differs from the URL that
                    // just failed, so the same stream is not retried in a loop.
                    if (!YoutubePlayerActivity.isBlank(backupUrl) && !backupUrl.equals(this.text)) {
                        activity.playStream(backupUrl);
                    }
                    else {
                        // Setting the attempt to 4 means a later task with the same index fails
                        // the streamAttempt == 3 check and does nothing.
                        activity.streamAttempt = 4;
                        activity.showErrorLayoutIfLive();
                    }
                }
                break;
            }
        }
    }
}
