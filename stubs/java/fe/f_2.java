// Stand-in for Firebase core (firebase-common).
package fe;

import android.content.Context;

/** The default Firebase app: it only holds the application context; no components are registered. */
public final class f_2 {
    private static f_2 instance;

    public final Context a;

    private f_2(Context context) {
        this.a = context;
    }

    /** The default app, bound to the running application. */
    public static synchronized f_2 d() {
        if (instance == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                instance = new f_2((Context) app);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process.", e);
            }
        }
        return instance;
    }

    /** Checks the app is usable (it is never deleted here). */
    public void a() {}

    /** A registered component: none is, so callers get null. */
    public <T> T b(Class<T> type) {
        return null;
    }
}
