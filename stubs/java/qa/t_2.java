// Stand-in for Firebase Analytics' measurement internals.
package qa;

import android.os.Bundle;

public class t_2 {
    public t_2(String name, Bundle params, long timestamp) {
    }
}
