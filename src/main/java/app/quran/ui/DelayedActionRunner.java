/*
 * Runnable whose kind picks one of two deferred actions on the stored callback object. Kind 0
 * grants a timed share-background unlock after a reward and applies the chosen background. Any
 * other kind resizes a FrameLayout to a square of the given size. For kind 0 the size field is
 * used as the background index.
 */
package app.quran.ui;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranShareStudio;

import app.config.RemoteConfig;
import app.settings3.RewardUnlocks;
import app.settings3.RewardedAdHelper;

public final class DelayedActionRunner implements Runnable {
    public final int kind;
    public final KeyEvent.Callback callback;
    public final int size;

    public DelayedActionRunner(KeyEvent.Callback callback, int size, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.size = size;
    }

    @Override
    public void run(){
        switch (this.kind){
            case 0:
                QuranShareStudio s = (QuranShareStudio) this.callback;
                int minutes;
                // The unlock length defaults to 60 minutes and keeps that value if the remote
                // lookup throws for any reason.
                minutes = 60;

                try {
                    minutes = RemoteConfig.getInt(60, "reward_quran_share_bg_minutes");
                } catch (Throwable ignored) {
                }

                RewardUnlocks.extendUnlock(minutes, s, "quran_share_bg");
                RewardedAdHelper.showToastAfterAd(s, s.getString(R.string.quran_share_unlocked));
                // The unlock and toast happen even when the activity is closing; only the
                // background change, save and redraw are skipped then.
                if (!s.isFinishing() && !s.isDestroyed()) {
                    s.bgIndex = this.size;
                    s.cachedBg = -1;
                    s.savePrefs();
                    s.refreshPanel();
                    s.renderPreview();
                }

                return;
            default:
                FrameLayout v = (FrameLayout) this.callback;
                ViewGroup.LayoutParams params = v.getLayoutParams();
                params.width = this.size;
                // Width and height both take size, so a size of 120 gives a 120 by 120 frame.
                params.height = this.size;
                v.setLayoutParams(params);
                break;
        }
    }
}
