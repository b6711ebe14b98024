// Stand-in for an internal part of Firebase Analytics.
package app.analytics;

import java.net.URL;

import com.google.android.libraries.places.internal.eh0;

/** One request for the deferred deep link: no Google service answers here, so none is found. */
public final class DeepLinkRequest implements Runnable {
    public final String appId;
    public final eh0 callback;

    public DeepLinkRequest(RequestHolder holder, String appId, URL url, eh0 callback) {
        this.appId = appId;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.a(appId, 0, null, null);
    }
}
