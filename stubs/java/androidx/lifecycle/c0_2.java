// Stand-in for AndroidX Lifecycle's LifecycleOwner.
package androidx.lifecycle;

/** Something with a lifecycle. */
public interface c0_2 extends LifecycleOwner {}
