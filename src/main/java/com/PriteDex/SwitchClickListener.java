/*
 * A click handler with two behaviors picked by kind. Kind 0 switches the live stream player
 * between its two mosques when flag selects the other one. It saves the choice, logs an analytics
 * page event and restyles the tabs. It also hides the current toast, then shows a stream error or
 * plays the primary URL. Every other kind moves a dua reader one page forward (flag true) or back,
 * within its page range.
 */
package com.PriteDex;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.Selteria.v2.DuaReader;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.settings3.NetworkUtils;

public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public SwitchClickListener(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                YoutubePlayerActivity player =
                        (YoutubePlayerActivity) target;
                int current = player.isMadina ? 1 : 0;
                // This local shadows the target field, so the default branch reads this.target
                // explicitly.
                int target = flag ? 1 : 0;
                // Tapping the mosque that is already active does nothing.
                if (target == current) return;

                player.isMadina = (target != 0);
                player.streamAttempt = 0;
                player.retryCount++;
                player.getLivePrefs()
                        .edit()
                        .putInt("lastMosque", target)
                        .apply();

                Bundle analyticsData = new Bundle();
                analyticsData.putString(
                        "screen_name", "YoutubePlayerActivity");
                String eventName = (target != 0)
                        ? "AND_MadinaLive_Pg"
                        : "AND_MakkahLive_Pg";
                FirebaseAnalytics
                        .getInstance(player)
                        .logEvent(eventName, analyticsData);

                player.updateTabStyles();

                player.mainHandler.removeCallbacks(player.toastHider);
                // The posted hide is removed and run at once, so the toast hides now and the
                // delayed call cannot fire later.
                player.toastHider.run();

                player.renderLiveInfo();

                if (!NetworkUtils.isOnline(player.activeInstance)) {
                    player.showStreamErrorNow();
                } else {
                    player.playStream(player.getPrimaryUrl());
                }
                break;
            default:

                DuaReader reader = (DuaReader) this.target;
                int shift =
                        (flag ? 1 : -1);
                // Pages count from 1 here but pager items from 0, hence the minus one: on page 3
                // with flag false, targetPage is 2 and item 1 is shown.
                int targetPage = reader.getCurrentPage() + shift;
                if (targetPage >= 1
                        && targetPage <= reader.pageCount
                        && reader.pager != null) {
                    reader.pager.setCurrentItem(
                            targetPage - 1, true);
                }
                break;
        }
    }
}
