// Stand-in for androidx.activity's internal edge-to-edge helper interface, by the obfuscated name
// the app's code uses: adjusts a window.
package androidx.activity;

import android.view.Window;

public interface b0_2 {
    void b(Window window);
}
