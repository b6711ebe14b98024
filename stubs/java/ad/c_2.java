// Stand-in for the Play In-App Review library's manager factory.
package ad;

import android.content.Context;

public final class c_2 {
    /** The review manager for the given context. */
    public static g_2 b(Context context) {
        return new g_2(context);
    }
}
