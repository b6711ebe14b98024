// Stand-in for the Play In-App Review library's review manager.
package ad_utils;

public final class AdsInitializer {
    public final ButtonClickListener client;

    public AdsInitializer(ButtonClickListener client) {
        this.client = client;
    }
}
