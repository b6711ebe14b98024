// Stand-in for Firebase Analytics' measurement internals.
package qa;

import android.util.Log;

public class r1_2 {
    public final Channel n = new Channel();

    public static final class Channel {
        public void a(String message) {
            Log.w("FA", message);
        }
    }
}
