// Stand-in for Cloud Firestore's gRPC call provider (the name the app's code gives it): there is
// no Firestore server, so the provider is only the type that hears a connection result.
package yf;

import mk.ResultHolder;

public interface Presenter {
    void onResult(ResultHolder.ResultWrapper result);
}
