/*
 * Starts PrayersTime with an explicit intent that carries no extras, using the stored RamadanView
 * as the context.
 */
package app.ramadan.listeners;

import android.content.Intent;
import android.view.View;

import com.PriteDex.PrayersTime;
import com.Obritra.RamadanView;

/**
 * Opens the PrayersTime screen.
 */
public final class OpenPrayersTimeListener implements View.OnClickListener {
    public final RamadanView view;

    public OpenPrayersTimeListener(RamadanView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.startActivity(new Intent(view, PrayersTime.class));
    }
}
