// Stand-in for the Play In-App Review library's review manager.
package ad;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class g_2 {
    g_2(Context context) {
    }

    /** Asks the store for a review flow: it fails, as no store is there. */
    public Task<Object> b() {
        return Tasks.forException(new IllegalStateException("No Play Store: in-app review is unavailable"));
    }

    /** Shows the review flow that b() granted; b() never grants one here, so nothing is shown. */
    public Task<Void> a(Activity activity, Object reviewInfo) {
        return Tasks.forResult(null);
    }
}
