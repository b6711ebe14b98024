/*
 * Shows one guide's steps in a HajjGuideView placed in the base activity's body, with header
 * buttons for talbiyah play/pause and text size. The start step comes from the intent, is replaced
 * by saved state when present, and is clamped to the loaded steps. The view calls back through
 * GuideListener to set the header title, the play button's visibility and its icon. Audio stops on
 * back, stop and destroy, and the WebView is torn down on destroy.
 */
package com.Zalbero;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.DispatchClickListener;
import com.utils.InterstitialAdManager;

import app.hajj.BaseHajjActivity;
import app.hajj.HajjStepsLoader;
import app.hajj.ItemInfo;
import app.listeners.ClickDispatcher;
import app.settings3.PrayerSettings;
import app.settings3.TextViewAutoFit;
import app.share.ShareTextBuilder;

import java.util.ArrayList;

public class HajjStepActivity extends BaseHajjActivity
        implements HajjGuideView.GuideListener {

    public HajjGuideView hajjPlayer;
    public FrameLayout playerBar;
    public String guideKey;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The normalized key is used both to load the steps and to build the guide view.
        guideKey = ShareTextBuilder.normalizeGuide(getIntent().getStringExtra("hajj_v2_guide"));
        int step = getIntent().getIntExtra("hajj_v2_step", 0);

        // A step saved in onSaveInstanceState takes precedence over the intent, so recreation
        // keeps the current position.
        if (savedInstanceState != null) {
            step = savedInstanceState.getInt("hajj_v2_step", step);
        }

        ArrayList<ItemInfo> items = HajjStepsLoader.loadSteps(this, guideKey);

        // Kept as a field: onStepShown toggles its visibility, and onAudioStateChanged reads its
        // child 0 as the icon.
        playerBar = createIconButton(R.drawable.hjv2_ic_play,
                getString(R.string.hj2_play_talbiyah), new ClickDispatcher(this, 8));
        setupHeader("", playerBar, createIconButton(R.drawable.hjv2_ic_text,
                getString(R.string.hj2_text_size), new DispatchClickListener(this, 5)));

        hajjPlayer = new HajjGuideView(this, guideKey, items, this);

        // On tablets cap the column width; the area around it gets a plain
        // background colour (set on bodyLayout).
        int screenW = (getResources().getDisplayMetrics()).widthPixels;
        int columnW = screenW;
        if (tablet) {
            // The column is the smaller of scaled 470 and 560 dp, and never wider than the screen.
            int maxColumnPx = Math.min(scaledPx(470f), dpToPx(560f));
            columnW = Math.min(maxColumnPx, screenW);
        }
        bodyLayout.addView(hajjPlayer, new FrameLayout.LayoutParams(columnW, FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER_HORIZONTAL));
        if (tablet) {
            bodyLayout.setBackgroundColor(
                    darkMode ? 0xFF121212 /*page bg dark*/ : 0xFFFFFFFF /*white surround*/);
        }

        loadNativeAd(false);
        // The clamp keeps the step in range: with 5 items, step 7 becomes 4 and step -2 becomes 0.
        // With no items, Math.max(0, -1) gives 0, so step 0 is requested.
        hajjPlayer.showStep(Math.max(0, Math.min(step, Math.max(0, items.size() - 1))));
    }

    /** Back intercept — stop audio, then show the interstitial (free users only), then exit. */
    @Override
    public final void onBackPressed() {
        // Audio stops first, and the listener is told playback ended so the icon resets. Purchased
        // users exit at once; others finish when the ad closes, or at once if no ad is shown.
        hajjPlayer.stopAudio();
        if (hajjPlayer.listener != null) ((HajjGuideView.GuideListener) hajjPlayer.listener).onAudioStateChanged(false);
        if (PrayerSettings.purchased) { finish(); return; }
        InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
            public void onAdClosed() { finish(); }
        };
        if (!InterstitialAdManager.tryShowOnBackPress(this, this)) finish();
    }

    @Override public final void onStop() {
        super.onStop();
        if (hajjPlayer != null) {
            hajjPlayer.stopAudio();
            if (hajjPlayer.listener != null)
                ((HajjGuideView.GuideListener) hajjPlayer.listener).onAudioStateChanged(false);
        }
    }

    /**
     * The title is trimmed, and null becomes empty. The play button is hidden on the first step.
     * When the header carries a Float tag under titlefit_full_px, autoSizeText refits the title to
     * it.
     */
    @Override public final void onStepShown(int i, ItemInfo s, boolean first) {
        String title = s.title == null ? "" : s.title.trim();
        TextView headerTitle = findViewById(R.id.hajjV2HeaderTitle);
        if (headerTitle != null) {
            headerTitle.setText(title);
            Object fitPx = headerTitle.getTag(R.id.titlefit_full_px);
            if (fitPx instanceof Float) {
                TextViewAutoFit.autoSizeText(headerTitle, 0, (Float) fitPx);
            }
        }
        playerBar.setVisibility(first ? View.GONE : View.VISIBLE);
    }

    @Override public final void onReachedEnd() { }

    @Override public final void onDestroy() {
        if (hajjPlayer != null) {
            // Stop the WebView's JS and native side before the view goes away.
            WebView wv = hajjPlayer.webView;
            // The WebView reference is taken before stopAudio. Removing the "HajjApp" bridge,
            // stopping and destroying follow; exceptions are swallowed so super.onDestroy still
            // runs.
            hajjPlayer.stopAudio();
            try {
                wv.removeJavascriptInterface("HajjApp");
                wv.stopLoading();
                wv.destroy();
            } catch (Throwable ignored) {}
        }
        super.onDestroy();
    }

    @Override public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate under the same key.
        if (hajjPlayer != null)
            outState.putInt("hajj_v2_step", hajjPlayer.currentIndex);
    }

    @Override public final void onAudioStateChanged(boolean p) {
        // Casts child 0 of playerBar to ImageView. After the icon swap the tint is applied again,
        // and the content description follows the play state.
        ImageView ic = (ImageView) playerBar.getChildAt(0);
        ic.setImageResource(p ? R.drawable.hjv2_ic_pause : R.drawable.hjv2_ic_play);
        ic.setColorFilter(iconTint);
        playerBar.setContentDescription(getString(p ? R.string.hj2_pause_talbiyah : R.string.hj2_play_talbiyah));
    }

}
