// Stand-in for the Play In-App Review library's review manager.
package ad_utils;

public final class AdsInitializer {
    public AdsInitializer(ButtonClickListener client) {
    }
}
