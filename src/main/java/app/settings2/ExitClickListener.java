package app.settings2;

import android.view.View;

import com.PriteDex.Hijricalender;

public final class ExitClickListener implements View.OnClickListener {
    public final Hijricalender hijriCalendar;

    public ExitClickListener(Hijricalender hijriCalendar) {
        this.hijriCalendar = hijriCalendar;
    }

    @Override
    public void onClick(View v) {
        // dayOffset is reset to 0 so that no day shift stays on the screen after it closes.
        hijriCalendar.dayOffset = 0;
        hijriCalendar.finish();
    }
}
