/*
 * Moves the YouTube player's fullscreen view into and out of the activity's fullscreen container.
 * Entering stores the library's exit callback on the activity, hides the normal content, forces
 * sensor landscape and applies fullscreen system bars. Exiting reverses each of these steps.
 */
package com.PriteDex;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Moves the player view into and out of the fullscreen container. */
public final class FullscreenListener
        implements com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener {

    public final YoutubePlayerActivity activity;

    public FullscreenListener(YoutubePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnterFullscreen(View view, Function0<Unit> callback) {
        YoutubePlayerActivity a = activity;
        a.exitFullscreenAction = callback;
        a.contentLayout.setVisibility(View.GONE);
        // Clearing first keeps exactly one player view in the container.
        a.fullscreenContainer.removeAllViews();
        a.fullscreenContainer.addView(view,
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
        a.fullscreenContainer.setVisibility(View.VISIBLE);
        a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        a.applySystemBars(true);
    }

    @Override
    public void onExitFullscreen() {
        YoutubePlayerActivity a = activity;
        a.exitFullscreenAction = null;
        a.fullscreenContainer.setVisibility(View.GONE);
        a.fullscreenContainer.removeAllViews();
        a.contentLayout.setVisibility(View.VISIBLE);
        // On exit, the system bars follow the activity's own isFullscreen setting rather than
        // being forced visible.
        a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        a.applySystemBars(a.isFullscreen);
    }
}
