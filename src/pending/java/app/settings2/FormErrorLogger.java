/*
 * Logs each non-null error passed to the callback under the tag formError. A null error is
 * ignored.
 */
package app.settings2;

import android.util.Log;

import app.settings.AppSettings2;

import ed.b_2;
import ed.e_2;

public final class FormErrorLogger implements b_2.a_2 {
    @Override
    public final void a(e_2 e) {
        AppSettings2 pm = SettingsMoreFragment.appSettings;
        if (e != null) {
            Log.e("formError", "===?" + e);
        }
    }
}
