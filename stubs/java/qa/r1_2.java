// Stand-in for Firebase Analytics' measurement internals (obfuscated names as the app calls them):
// there is no measurement service here and measurement is never enabled. This one is its log, which
// writes to logcat.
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
