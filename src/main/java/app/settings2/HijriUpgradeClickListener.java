/*
 * Click handler on the Hijri calendar screen that opens UpgradeInAppActivity; the intent is
 * started from the activity, so no new-task flag is needed.
 */
package app.settings2;

import android.content.Intent;
import android.view.View;

import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.Hijricalender;

public final class HijriUpgradeClickListener implements View.OnClickListener {
    public final Hijricalender hijriCalendar;

    public HijriUpgradeClickListener(Hijricalender hijriCalendar) {
        this.hijriCalendar = hijriCalendar;
    }

    @Override
    public void onClick(View arg0) {
        hijriCalendar.startActivity(new Intent(hijriCalendar.getApplicationContext(), UpgradeInAppActivity.class));
    }
}
