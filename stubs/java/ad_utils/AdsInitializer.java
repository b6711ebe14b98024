// Stand-in for the Play In-App Review library's review manager (obfuscated name as the app calls
// it): it wraps the review service client; with no Play Store, no review is ever shown.
package ad_utils;

public final class AdsInitializer {
    public final ButtonClickListener client;

    public AdsInitializer(ButtonClickListener client) {
        this.client = client;
    }
}
