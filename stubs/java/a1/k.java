// Stand-in for Android Credential Manager.
package a1;

import android.os.Bundle;

/** A credential: its type a and data b. */
public class k {
    public final String a;
    public final Bundle b;

    public k(String type, Bundle data) {
        this.a = type;
        this.b = data;
    }
}
