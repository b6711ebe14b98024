// Stand-in for the Google Mobile Ads SDK.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.graphics.drawable.Drawable;
import com.google.android.libraries.ads.mobile.sdk.common.MediaContent;

/** A loaded native ad; none is ever loaded. */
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
