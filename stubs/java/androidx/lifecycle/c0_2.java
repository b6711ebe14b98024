// Stand-in for AndroidX Lifecycle's LifecycleOwner under the obfuscated name the app uses.
package androidx.lifecycle;

/** Something with a lifecycle. */
public interface c0_2 extends LifecycleOwner {}
