// Stand-in for AndroidX Lifecycle's ProcessLifecycleOwner.
package androidx.lifecycle;

/** The whole app's lifecycle: j is the one instance, g its registry. */
public final class r0_2 implements c0_2 {
    /** Registers observers on the process lifecycle; a(observer) adds one. */
    public final class a_2 {
        public void a(final k observer) {
            getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    switch (event) {
                        case ON_CREATE: observer.onCreate(r0_2.this); break;
                        case ON_START: observer.onStart(r0_2.this); break;
                        case ON_RESUME: observer.onResume(r0_2.this); break;
                        case ON_PAUSE: observer.onPause(r0_2.this); break;
                        case ON_STOP: observer.onStop(r0_2.this); break;
                        case ON_DESTROY: observer.onDestroy(r0_2.this); break;
                        default: break;
                    }
                }
            });
        }
    }

    public static final r0_2 j = new r0_2();

    public final a_2 g = new a_2();

    private r0_2() {}

    @Override
    public Lifecycle getLifecycle() {
        return ProcessLifecycleOwner.get().getLifecycle();
    }
}
