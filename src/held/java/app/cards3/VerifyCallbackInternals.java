// Held out: Cronet's platform (android.net.http) response-started relay, merged into VerifyCallback;
// the program builds no HttpEngine request.
package app.cards3;

import android.net.http.UrlResponseInfo;

import app.httpengine.CallbackWrapper;
import app.httpengine.RequestExecutor;
import app.httpengine.ResponseInfoWrapper;

/**
 * Relays a response-started event. The wrapper's callback receives the wrapper's request together
 * with the platform UrlResponseInfo converted by ResponseInfoWrapper.wrap.
 */
public final class VerifyCallbackInternals implements RequestExecutor.RequestCallback {
    public final Object first;
    public final Object second;

    public VerifyCallbackInternals(Object start, Object end) {
        this.first = start;
        this.second = end;
    }

    @Override
    public final Object run() {
        CallbackWrapper callbackWrapper = (CallbackWrapper) this.first;
        UrlResponseInfo urlResponseInfo = (UrlResponseInfo) this.second;
        // getClass() is called only so that a missing wrapper throws NullPointerException here,
        // before anything is wrapped.
        callbackWrapper.getClass();
        ResponseInfoWrapper responseInfo = ResponseInfoWrapper.wrap(urlResponseInfo);
        callbackWrapper.callback.onResponseStarted(callbackWrapper.request, responseInfo);
        // Always returns null, because the relay has no result to give.
        return null;
    }
}
