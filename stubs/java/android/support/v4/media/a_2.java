// Stand-in for the Mobile Ads SDK's full-screen content callback under the obfuscated name (and
// package) the app uses: each step does nothing unless overridden. No ad is ever shown here.
package android.support.v4.media;

public abstract class a_2 {
    /** The callback's version tag. */
    public static final int a = 1;

    /** The ad was dismissed. */
    public void y() {}

    /** The ad failed to show. */
    public void A() {}

    /** The ad was shown. */
    public void C() {}
}
