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
        // dayoffset is reset to 0 so that no day shift stays on dateConverter after the screen
        // closes.
        hijriCalendar.dateConverter.dayoffset = 0;
        hijriCalendar.finish();
    }
}
