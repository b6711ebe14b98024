/*
 * Click listener that closes the location dialog on PrayerTimeTable and opens the selectcountry
 * screen, where a location is picked by hand.
 */
package app.settings2;

import android.content.Intent;
import android.view.View;

import app.settings3.PrayerSettings;
import com.PriteDex.PrayerTimeTable;
import com.PriteDex.selectcountry;

public final class OpenCountryPickerClick implements View.OnClickListener {

    public final PrayerTimeTable activity;

    public OpenCountryPickerClick(PrayerTimeTable prayerTimeTable) {
        this.activity = prayerTimeTable;
    }

    @Override
    public final void onClick(View view) {
        PrayerTimeTable prayerTimeTable = this.activity;
        prayerTimeTable.locationDialog.dismiss();
        PrayerSettings appPreferences = prayerTimeTable.settings;
        int num = PrayerSettings.circleValue;
        // The intent is built with the application context but started by the activity itself, so
        // no new-task flag is needed.
        prayerTimeTable.startActivity(new Intent(prayerTimeTable.getApplicationContext(), selectcountry.class));
    }
}
