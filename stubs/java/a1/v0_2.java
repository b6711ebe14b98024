// Stand-in for Android Credential Manager.
package a1;

import android.os.Bundle;

/** A credential of a provider's own type. */
public class v0_2 extends k {
    public v0_2(String type, Bundle data) {
        super(type, data);
    }
}
