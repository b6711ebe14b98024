// Stand-in for the Google Mobile Ads SDK (next-gen, com.google.android.libraries.ads.mobile.sdk):
// no ad service is reachable here, so every load ends in the SDK's failure callback.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.graphics.drawable.Drawable;
import com.google.android.libraries.ads.mobile.sdk.common.MediaContent;

/** A loaded native ad; the stand-in never loads one. */
public interface NativeAd {
    enum NativeAdType { NATIVE, CUSTOM_NATIVE }

    enum NativeMediaAspectRatio { UNKNOWN, ANY, LANDSCAPE, PORTRAIT, SQUARE }

    interface Image {
        Drawable getDrawable();
    }

    String getHeadline();

    String getBody();

    String getCallToAction();

    String getAdvertiser();

    Image getIcon();

    MediaContent getMediaContent();

    void setAdEventCallback(NativeAdEventCallback callback);

    void destroy();
}
