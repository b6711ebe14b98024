// Stand-in for Volley classes, built on the served Volley.
package y4;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

/** A request queue; a(request) adds the request. */
public class k_2 extends RequestQueue {
    public k_2(Cache cache, Network network) {
        super(cache, network);
    }

    public <T> Request<T> a(Request<T> request) {
        return add(request);
    }
}
