// Stand-in for an internal part of Firebase Analytics.
package app.analytics;

import android.content.Context;

/** The measurement runtime: its parts, made together for one context. */
public final class AnalyticsRuntime {
    public final Context context;
    public final DeepLinkState state = new DeepLinkState(this);
    public final AnalyticsLogger logger = new AnalyticsLogger();
    public final TaskRunner taskRunner = new TaskRunner();
    public final RequestHolder requestHolder = new RequestHolder(this);
    public final AnalyticsSettings settings = new AnalyticsSettings();
    public final UrlBuilder urlBuilder = new UrlBuilder(this);
    public final AppIdentity appStore = new AppIdentity(this);

    public AnalyticsRuntime(Context context) {
        this.context = context;
    }

    /** The app's identity as measurement knows it. */
    public static final class AppIdentity {
        public final Object owner;

        AppIdentity(Object owner) {
            this.owner = owner;
        }

        public String getAppInstanceId() {
            return ((AnalyticsRuntime) owner).context.getPackageName();
        }
    }

    public AppIdentity getAppStore() {
        return appStore;
    }

    /** A part must have been made before it is used. */
    public static void ensureInit(Object part) {
        if (part == null) throw new IllegalStateException("Component not created");
    }

    public static void ensureReady(Object part) {
        if (part == null) throw new IllegalStateException("Component not created");
    }
}
