// Stand-in for Volley classes, built on the served Volley.
package com.android.volley.toolbox;

import android.content.Context;
import java.io.File;

/** Makes request queues. */
public final class n_2 {
    /** A started queue with a disk cache in the app's cache folder and the platform HTTP stack. */
    public static y4.k_2 a(Context context) {
        File cacheDir = new File(context.getCacheDir(), "volley");
        y4.k_2 queue = new y4.k_2(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
        queue.start();
        return queue;
    }
}
