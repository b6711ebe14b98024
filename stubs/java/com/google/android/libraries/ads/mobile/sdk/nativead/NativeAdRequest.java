// Stand-in for the Google Mobile Ads SDK.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesPlacement;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import java.util.List;

/**
 * Only the ad unit id is kept; the SDK also keeps types, placement, ratio.
 */
public final class NativeAdRequest extends AdRequest {
    private NativeAdRequest(Builder b) {
        super(b.adUnitId);
    }

    public static final class Builder {
        private final String adUnitId;

        public Builder(String adUnitId, List<NativeAd.NativeAdType> adTypes) {
            this.adUnitId = adUnitId;
        }

        public Builder setAdChoicesPlacement(AdChoicesPlacement placement) {
            return this;
        }

        public Builder setMediaAspectRatio(NativeAd.NativeMediaAspectRatio ratio) {
            return this;
        }

        public NativeAdRequest build() {
            return new NativeAdRequest(this);
        }
    }
}
