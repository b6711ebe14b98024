/*
 * Handles a GuideView info button by opening the info page with the given string resource as its
 * text and strInfo as its title, either at once or after an interstitial closes.
 */
package com.Zalbero;

import android.content.Context;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.utils.InterstitialAdManager;

import app.settings3.InfoPageLauncher;

/** Info-button click that shows an interstitial, if one is shown, before
 *  opening the info text of the guide. */
public final class GuideInfoClickListener implements View.OnClickListener {

    public final GuideView guideView;
    public final int infoTextRes;

    public GuideInfoClickListener(GuideView guideView, int infoTextRes) {
        this.guideView = guideView;
        this.infoTextRes = infoTextRes;
    }

    @Override
    public final void onClick(View view) {
        // The callback is registered before the ad is tried. If the ad shows, closing it opens the
        // info page; if tryShowInterstitial returns false, the block below opens the page at once.
        InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
            @Override
            public final void onAdClosed() {
                Context ctx = guideView;
                InfoPageLauncher.openHadithIntroduction(
                        ctx,
                        ctx.getResources().getString(infoTextRes),
                        ctx.getString(R.string.strInfo));
            }
        };
        if (!InterstitialAdManager.tryShowInterstitial(guideView, guideView)) {
            Context ctx = guideView;
            InfoPageLauncher.openHadithIntroduction(
                    ctx,
                    ctx.getResources().getString(infoTextRes),
                    ctx.getString(R.string.strInfo));
        }
    }
}
