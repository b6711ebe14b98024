// Stand-in for the Google Mobile Ads SDK.
package com.google.android.libraries.ads.mobile.sdk.common;

public final class RequestConfiguration {
    public enum MaxAdContentRating {
        MAX_AD_CONTENT_RATING_UNSPECIFIED, MAX_AD_CONTENT_RATING_G, MAX_AD_CONTENT_RATING_PG,
        MAX_AD_CONTENT_RATING_T, MAX_AD_CONTENT_RATING_MA
    }

    private final MaxAdContentRating maxAdContentRating;

    private RequestConfiguration(MaxAdContentRating rating) {
        this.maxAdContentRating = rating;
    }

    public MaxAdContentRating getMaxAdContentRating() {
        return maxAdContentRating;
    }

    public static final class Builder {
        private MaxAdContentRating rating = MaxAdContentRating.MAX_AD_CONTENT_RATING_UNSPECIFIED;

        public Builder setMaxAdContentRating(MaxAdContentRating rating) {
            this.rating = rating;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(rating);
        }
    }
}
