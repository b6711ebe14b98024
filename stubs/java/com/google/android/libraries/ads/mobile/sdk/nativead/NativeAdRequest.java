// Stand-in for the Google Mobile Ads SDK (next-gen, com.google.android.libraries.ads.mobile.sdk):
// no ad service is reachable here, so every load ends in the SDK's failure callback.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesPlacement;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import java.util.ArrayList;
import java.util.List;

public final class NativeAdRequest extends AdRequest {
    private final List<NativeAd.NativeAdType> adTypes;
    private final AdChoicesPlacement adChoicesPlacement;
    private final NativeAd.NativeMediaAspectRatio mediaAspectRatio;

    private NativeAdRequest(Builder b) {
        super(b.adUnitId);
        this.adTypes = b.adTypes;
        this.adChoicesPlacement = b.adChoicesPlacement;
        this.mediaAspectRatio = b.mediaAspectRatio;
    }

    public List<NativeAd.NativeAdType> getNativeAdTypes() {
        return adTypes;
    }

    public AdChoicesPlacement getAdChoicesPlacement() {
        return adChoicesPlacement;
    }

    public NativeAd.NativeMediaAspectRatio getMediaAspectRatio() {
        return mediaAspectRatio;
    }

    public static final class Builder {
        private final String adUnitId;
        private final List<NativeAd.NativeAdType> adTypes;
        private AdChoicesPlacement adChoicesPlacement = AdChoicesPlacement.TOP_RIGHT;
        private NativeAd.NativeMediaAspectRatio mediaAspectRatio = NativeAd.NativeMediaAspectRatio.UNKNOWN;

        public Builder(String adUnitId, List<NativeAd.NativeAdType> adTypes) {
            this.adUnitId = adUnitId;
            this.adTypes = new ArrayList<>(adTypes);
        }

        public Builder setAdChoicesPlacement(AdChoicesPlacement placement) {
            this.adChoicesPlacement = placement;
            return this;
        }

        public Builder setMediaAspectRatio(NativeAd.NativeMediaAspectRatio ratio) {
            this.mediaAspectRatio = ratio;
            return this;
        }

        public NativeAdRequest build() {
            return new NativeAdRequest(this);
        }
    }
}
