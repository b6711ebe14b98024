/*
 * Opens the upgrade screen from the Qibla screen, which stays below it so back returns there.
 */
package app.settings2;

import android.content.Intent;
import android.view.View;

import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.Qibla;

// ======================== Qibla: Upgrade ========================
public final class QiblaNoAdClickListener implements View.OnClickListener {
    public final Qibla qibla;

    public QiblaNoAdClickListener(Qibla q) {
        this.qibla = q;
    }

    @Override public final void onClick(View v) {
        Qibla q = this.qibla;
        // The application context builds the intent while the activity starts it.
        q.startActivity(new Intent(q.getApplicationContext(), UpgradeInAppActivity.class));
    }
}
