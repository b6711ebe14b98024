// Stand-in for AndroidX Lifecycle's DefaultLifecycleObserver.
package androidx.lifecycle;

/** Hears an owner's lifecycle steps; each step does nothing unless overridden. */
public interface k extends LifecycleObserver {
    default void onCreate(c0_2 owner) {}

    default void onStart(c0_2 owner) {}

    default void onResume(c0_2 owner) {}

    default void onPause(c0_2 owner) {}

    default void onStop(c0_2 owner) {}

    default void onDestroy(c0_2 owner) {}
}
