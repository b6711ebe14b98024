package app.mirefen.handlers;

import android.widget.CompoundButton;

import com.Mirefen.MirefenCalculation;

import app.settings3.MirefenSettings;

/**
 * Persists the nisaab alert preference from a check box and mirrors it in
 * MirefenSettings.ShowNisaabCalAlert.
 */
public final class NisaabAlertCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final MirefenCalculation calculator;

    public NisaabAlertCheckListener(MirefenCalculation calculator) {
        this.calculator = calculator;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
                                       boolean isChecked) {
        // a checked box turns the nisaab alert off
        if (isChecked) {
            // commit() writes synchronously before the in-memory flag is updated, which keeps the
            // two in step.
            MirefenSettings.prefsEditor.putBoolean("ShowNisaabCalAlert", false);
            MirefenSettings.prefsEditor.commit();
            MirefenSettings.ShowNisaabCalAlert = Boolean.FALSE;
        } else {
            MirefenSettings.prefsEditor.putBoolean("ShowNisaabCalAlert", true);
            MirefenSettings.prefsEditor.commit();
            MirefenSettings.ShowNisaabCalAlert = Boolean.TRUE;
        }
    }
}
