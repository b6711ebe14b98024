// Stand-in for Firebase Analytics' measurement internals.
package qa;

import android.os.Bundle;

public class t_2 {
    public final String name;
    public final Bundle params;
    public final long timestamp;

    public t_2(String name, Bundle params, long timestamp) {
        this.name = name;
        this.params = params;
        this.timestamp = timestamp;
    }
}
