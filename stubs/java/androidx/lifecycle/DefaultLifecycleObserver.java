// Stand-in for AndroidX Lifecycle's DefaultLifecycleObserver (lifecycle-common-java8, not in the build).
package androidx.lifecycle;

/** Hears an owner's lifecycle steps; each step does nothing unless overridden. */
public interface DefaultLifecycleObserver extends FullLifecycleObserver {
    @Override default void onCreate(LifecycleOwner owner) {}

    @Override default void onStart(LifecycleOwner owner) {}

    @Override default void onResume(LifecycleOwner owner) {}

    @Override default void onPause(LifecycleOwner owner) {}

    @Override default void onStop(LifecycleOwner owner) {}

    @Override default void onDestroy(LifecycleOwner owner) {}
}
