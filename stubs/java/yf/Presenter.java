// Stand-in for Cloud Firestore's gRPC call provider.
package yf;

import mk.ResultHolder;

public interface Presenter {
    void onResult(ResultHolder.ResultWrapper result);
}
