// Stand-in for Cronet.
package org.chromium.net.impl;

import java.util.concurrent.atomic.AtomicInteger;

import org.chromium.net.CronetException;
import org.chromium.net.UrlResponseInfo;

public class i_2 {
    /** The engine that runs the request, counting the requests still running. */
    public Engine s = Engine.INSTANCE;

    public static final class Engine {
        public static final Engine INSTANCE = new Engine();
        public final AtomicInteger e = new AtomicInteger();
    }

    /** What the app hears of a request's end. */
    public interface Callback {
        void onSucceeded(i_2 request, UrlResponseInfo info);

        void onFailed(i_2 request, UrlResponseInfo info, CronetException error);

        void onCanceled(i_2 request, UrlResponseInfo info);
    }

    /** The request's callback with the request it belongs to. */
    public static class b_2 {
        public final i_2 this$0;
        public final Callback a;

        public b_2(i_2 request, Callback callback) {
            this.this$0 = request;
            this.a = callback;
        }

        /** Ends the callback's part: nothing is held open here. */
        public void d() {
        }
    }

    /** A callback method threw: the request fails with that exception as the cause. */
    public static void a(i_2 request, String method, Exception e) {
        request.c(new CronetException("Exception received from UrlRequest.Callback." + method, e) {});
    }
    /** The failure the request ended with, or null while it has not failed. */
    public CronetException error;

    /** Ends the request with the given failure; a request that has already failed keeps its first one. */
    public void c(CronetException failure) {
        if (error == null) error = failure;
    }
}
