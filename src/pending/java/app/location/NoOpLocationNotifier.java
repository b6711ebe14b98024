/*
 * Listener notifier that does nothing on delivery or on failure, so running it leaves the
 * LocationResultListener untouched.
 */
package app.location;

public final class NoOpLocationNotifier 
    implements com.google.android.gms.common.api.internal.ListenerHolder.Notifier<LocationResultListener> {

    @Override
    public final void notifyListener(LocationResultListener listener) {}

    @Override
    public final void onNotifyListenerFailed() {
    }
}
