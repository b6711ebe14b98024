// Stand-in for the Facebook SDK's feature manager (no Facebook service is reached): the callback
// told whether a feature is on.
package features;

public final class FeatureCheck {

    public interface Callback {
        void onCompleted(boolean enabled);
    }
}
