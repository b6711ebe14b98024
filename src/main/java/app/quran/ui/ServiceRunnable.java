/*
 * Deferred action over an untyped target, picked by serviceType. Values other than 0 do nothing.
 */
package app.quran.ui;

import android.content.Intent;

import com.Garvalix.ManageAudio;

/**
 * serviceType 0 closes the options sheet and opens ManageAudio.
 */
public final class ServiceRunnable implements Runnable {
    public final Object target;
    public final int serviceType;

    public ServiceRunnable(Object target, int serviceType) {
        this.serviceType = serviceType;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (serviceType) {
            case 0:
                // For type 0 the target must be a QuranOptionsSheet; any other object makes this
                // cast throw ClassCastException.
                com.Garvalix.QuranOptionsSheet options = (com.Garvalix.QuranOptionsSheet) target;
                options.sheet.dismiss();
                // The audio screen is started from the sheet's own activity, after the sheet has
                // been dismissed.
                options.activity.startActivity(new Intent(options.activity, ManageAudio.class));
                break;
        }
    }
}
