// Stand-in for the Google Mobile Ads SDK.
package com.google.android.libraries.ads.mobile.sdk.initialization;

public final class InitializationConfig {
    private InitializationConfig() {
    }

    public static final class Builder {
        /**
         * The application ID is not kept here.
         */
        public Builder(String applicationId) {
        }

        public InitializationConfig build() {
            return new InitializationConfig();
        }
    }
}
