// Stand-in for androidx.activity's internal edge-to-edge helper interface.
package androidx.activity;

import android.view.Window;

public interface b0_2 {
    void b(Window window);
}
