/*
 * Click handler that forwards a view click to the Hijri calendar activity's onBackPressed, so the
 * button behaves like the system back key.
 */
package app.settings2;

import android.view.View;

import com.PriteDex.Hijricalender;

public final class BackPressClickListener implements View.OnClickListener {
    public final Hijricalender hijriCalendar;

    public BackPressClickListener(Hijricalender hijriCalendar) {
        this.hijriCalendar = hijriCalendar;
    }

    @Override
    public void onClick(View v) {
        hijriCalendar.onBackPressed();
    }
}
