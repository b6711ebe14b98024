// Stand-in for the Facebook SDK's feature manager.
package features;

public final class FeatureCheck {
    public interface Callback {
        void onCompleted(boolean enabled);
    }
}
