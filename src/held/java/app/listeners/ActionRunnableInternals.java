// Held out: type 1 (an ad callback, FavaouriteDuasDetails.DetailAd.ShowCallback, that FavaouriteDuasDetails does not have), from ActionRunnable; the program does not build it.
package app.listeners;

import android.content.Context;
import android.widget.Toast;

import com.Selteria.FavaouriteDuasDetails;
import com.SydaTro.IslamicCalFree.R;

/**
 * Runs one of several actions chosen by type. The target must be the class that case casts it to,
 * or run throws ClassCastException. Types 6 and up all take the default branch.
 */
public final class ActionRunnableInternals implements Runnable {
    public final int type;
    public final Object target;

    public ActionRunnableInternals(Object object, int i) {
        this.type = i;
        this.target = object;
    }

    @Override
    public final void run() {
        // index is used only as the background counter in case 5.
        int index = 0;
        Object obj = this.target;
        switch (this.type) {
            case 1:
                Context context = ((FavaouriteDuasDetails.DetailAd.ShowCallback) obj).detail.context;
                Toast.makeText(context, context.getString(R.string.ads_failed_to_show), 0).show();
                return;
        }
    }
}
