/*
 * Returns the cache directory of the context held by FacebookSdk. When no context is stored,
 * Checks.throwUninitialized is called and the method never returns normally.
 */
package app.runtime;

import android.content.Context;

import com.facebook.FacebookSdk;

import app.intrinsics.Checks;

import java.util.concurrent.Callable;

public final class CacheDirCallable implements Callable {
    public final Object call() {
        Context context = FacebookSdk.j;
        if (context != null) {
            return context.getCacheDir();
        }
        Checks.throwUninitialized("applicationContext");
        throw null;
    }
}
