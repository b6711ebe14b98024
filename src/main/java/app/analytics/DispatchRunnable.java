/*
 * Posted task whose type code picks the work. Type 0 opens a TrackerActivity's fast picker for a
 * key and status array. Type 1 inflates the native_ads layout, fills its headline, body, call to
 * action, icon, advertiser and media slots from a NativeAd, and swaps the result into a
 * FrameLayout. The three Object fields are cast only when run executes, so their order must match
 * the case. The ad path reads the HomeAdapter's context and posts further media work through
 * HomeTaskRunnable.
 */
package app.analytics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.NightThemeUtils;
import com.google.android.libraries.ads.mobile.sdk.common.VideoController;
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.utils.tracker.TrackerActivity;

import app.home.EmptyVideoLifecycleCallback;
import app.home.HomeAdapter;
import app.home.HomeTaskRunnable;
import app.text.TextJoiner;

/**
 * Runs one of three posted tasks, chosen by type.
 */
public final class DispatchRunnable implements Runnable {

    public final int type;

    public final Object first;

    public final Object second;

    public final Object third;

    public DispatchRunnable(int type, Object first, Object second, Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // Type 0 expects (TrackerActivity, String, int[]) and type 1 expects (HomeAdapter,
        // FrameLayout, NativeAd). Any other type does nothing here (it took Cronet's trace path). A
        // mismatched pairing throws ClassCastException.
        switch (type) {
            case 0: {
                TrackerActivity activity = (TrackerActivity) first;
                String key = (String) second;
                int[] status = (int[]) third;
                activity.showFastPicker(key, status);
                return;
            }
            case 1: {
                // Binds a loaded native ad into its container.
                HomeAdapter adapter = (HomeAdapter) first;
                ViewGroup container = (FrameLayout) second;
                NativeAd ad = (NativeAd) third;
                Context context = adapter.context;
                // A null adapter context skips everything, so the container keeps whatever
                // children it already had.
                if (context != null) {
                    // Inflating with attachToRoot false takes layout params from the container but
                    // leaves adding the view to the end, after the old children are removed.
                    NativeAdView adView = (NativeAdView) LayoutInflater.from(context)
                            .inflate(R.layout.native_ads, container, false);
                    // Each slot is registered on the NativeAdView so the getters below return
                    // these same views; they are cast to TextView, Button and ImageView, so the
                    // layout ids must hold those widget types.
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                    adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                    ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
                    // A null body hides its view instead of showing empty text; the call to action
                    // and icon below follow the same rule.
                    if (ad.getBody() == null) {
                        adView.getBodyView().setVisibility(View.GONE);
                    } else {
                        adView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getBodyView()).setText(ad.getBody());
                    }
                    if (ad.getCallToAction() == null) {
                        adView.getCallToActionView().setVisibility(View.GONE);
                    } else {
                        adView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
                    }
                    if (ad.getIcon() == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }
                    TextView advertiserView = (TextView) adView.getAdvertiserView();
                    String sponsored = context.getString(R.string.ad_sponsored);
                    // A null or blank advertiser shows only the sponsored string; otherwise the
                    // sponsored string is joined through TextJoiner with " — " and the trimmed
                    // advertiser name is appended.
                    if (ad.getAdvertiser() != null && !ad.getAdvertiser().trim().isEmpty()) {
                        advertiserView.setText(TextJoiner.join(sponsored, " \u2014 ").append(ad.getAdvertiser().trim())
                                .toString());
                    } else {
                        advertiserView.setText(sponsored);
                    }
                    View mediaView = (MediaView) adView.findViewById(R.id.ad_media);
                    if (ad.getMediaContent() == null) {
                        mediaView.setVisibility(View.GONE);
                    } else {
                        // Posting HomeTaskRunnable with code 0, the adapter and the media view
                        // defers that work to a later turn of the UI thread's queue.
                        mediaView.setVisibility(View.VISIBLE);
                        mediaView.post(new HomeTaskRunnable(0, adapter, mediaView));
                    }
                    // Registration happens after all assets are bound, and the ad is tied to the
                    // same media view found above.
                    adView.registerNativeAd(ad, (MediaView) adView.findViewById(R.id.ad_media));
                    View media = adView.findViewById(R.id.ad_media);
                    if (media != null) {
                        // The media view is tagged with home_night_skip before the night theme
                        // pass below walks the ad view.
                        media.setTag(R.id.home_night_skip, Boolean.TRUE);
                    }
                    if (NightThemeUtils.nightMode) {
                        // Any failure in the theme pass is swallowed, so the ad view is still
                        // added to the container.
                        try {
                            NightThemeUtils.applyNightTheme(adView);
                        } catch (Throwable ignored) {
                        }
                    }
                    if (ad.getMediaContent() != null && ad.getMediaContent().getVideoController() != null) {
                        VideoController videoController = ad.getMediaContent().getVideoController();
                        // Video lifecycle callbacks are set only when the media content reports
                        // video content.
                        if (ad.getMediaContent().getHasVideoContent()) {
                            videoController.setVideoLifecycleCallbacks(new EmptyVideoLifecycleCallback());
                        }
                    }
                    // Clearing first keeps a single ad view in the container when this runs again
                    // for the same slot.
                    container.removeAllViews();
                    container.addView(adView);
                }
                return;
            }
        }
    }
}
