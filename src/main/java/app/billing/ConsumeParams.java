/*
 * Holds the purchase token for a consume request; the nested builder collects the token and build
 * copies it into a new instance.
 */
package app.billing;

public final class ConsumeParams {
    public String purchaseToken;

    public static final class Builder {
        public String purchaseToken;

        public Builder() {
        }


        public final ConsumeParams build() {
            // Only null is rejected here; any non-null token passes.
            if (this.purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            ConsumeParams params = new ConsumeParams();
            params.purchaseToken = this.purchaseToken;
            return params;
        }
    }
}
