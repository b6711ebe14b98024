/*
 * Makes the on-screen back button act like the system back key on the Qibla screen by calling its
 * onBackPressed.
 */
package app.settings2;

import android.view.View;

import com.PriteDex.Qibla;

// ======================== Qibla: Back button ========================
public final class QiblaBackClickListener implements View.OnClickListener {
    public final Qibla qibla;

    public QiblaBackClickListener(Qibla q) {
        this.qibla = q;
    }

    @Override public final void onClick(View v) {
        this.qibla.onBackPressed();
    }
}
