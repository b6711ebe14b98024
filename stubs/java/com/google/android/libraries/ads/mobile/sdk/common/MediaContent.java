// Stand-in for the Google Mobile Ads SDK.
package com.google.android.libraries.ads.mobile.sdk.common;

public interface MediaContent {
    VideoController getVideoController();

    boolean getHasVideoContent();
}
