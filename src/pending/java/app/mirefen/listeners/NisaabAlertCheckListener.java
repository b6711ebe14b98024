/*
 * Stores the inverse of the checkbox state. When checked, it saves false under the
 * ShowNisaabCalAlert key and in MirefenSettings.ShowNisaabCalAlert; when unchecked, it saves true.
 * This keeps the preference and the static field in step.
 */
package app.mirefen.listeners;

import android.widget.CompoundButton;

import com.Mirefen.MirefenCalculation;

import app.settings.MirefenSettings;

public final class NisaabAlertCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final MirefenCalculation calculation;

    public NisaabAlertCheckListener(MirefenCalculation calculation) {
        this.calculation = calculation;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // commit writes synchronously, and the static field is set whatever commit returns.
            MirefenSettings.prefsEditor.putBoolean("ShowNisaabCalAlert", false);
            MirefenSettings.prefsEditor.commit();
            MirefenSettings.ShowNisaabCalAlert = false;
        } else {
            MirefenSettings.prefsEditor.putBoolean("ShowNisaabCalAlert", true);
            MirefenSettings.prefsEditor.commit();
            MirefenSettings.ShowNisaabCalAlert = true;
        }
    }
}
