// Stand-in for an internal part of Firebase Analytics.
package app.analytics;

/** The deferred deep link fetch, as a task of its owner (an AnalyticsRuntime). */
public final class DeferredLinkTask {
    public final Object owner;

    public DeferredLinkTask(Object owner) {
        this.owner = owner;
    }

    public void prepare() {
    }
}
