package app.location;

public final class NoOpLocationNotifier 
    implements com.google.android.gms.common.api.internal.k.b_2 {

    /**
     * Applying this notifier never calls the listener.
     */
    @Override
    public final void a(LocationResultListener listener) {}
}
