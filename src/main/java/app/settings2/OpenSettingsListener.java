/*
 * Launches the Settingview activity when the attached view is clicked on the PrayersTime screen.
 * The intent is built with the application context and started from PrayersTime, which is not
 * finished.
 */
package app.settings2;

import android.content.Intent;
import android.view.View;

import com.PriteDex.PrayersTime;
import com.PriteDex.Settingview;

public final class OpenSettingsListener implements View.OnClickListener {
    public final PrayersTime prayersTime;

    public OpenSettingsListener(PrayersTime prayersTime) {
        this.prayersTime = prayersTime;
    }

    @Override
    public final void onClick(View v) {
        prayersTime.startActivity(new Intent(prayersTime.getApplicationContext(), Settingview.class));
    }
}
