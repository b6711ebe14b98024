// Stand-in for Play services cloud messaging's message (obfuscated name as the app calls it; the
// library is not on Maven Central): it wraps the intent a message arrives in.
package g9;

import android.content.Intent;

public final class a_2 {
    public final Intent a;

    public a_2(Intent intent) {
        this.a = intent;
    }
}
