/*
 * Save button of the custom-angle dialog: it takes the fajr and isha angle strings chosen by
 * index, strips the degree signs, stores both values, reloads the parsed angles, writes them into
 * the label and dismisses the dialog.
 */
package app.settings2;

import android.view.View;

import app.settings3.PrayerSettings;
import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.PrayerCalMethod;

public final class CustomMethodSaveClick implements View.OnClickListener {

    public final PrayerCalMethod method;
    public final String[] fajrValues;
    public final String[] ishaValues;

    public CustomMethodSaveClick(PrayerCalMethod prayerCalMethod, String[] strArr, String[] strArr2) {
        this.method = prayerCalMethod;
        this.fajrValues = strArr;
        this.ishaValues = strArr2;
    }

    @Override
    public final void onClick(View view) {
        PrayerCalMethod prayerCalMethod = this.method;
        // The indexes run 2 ahead of the arrays, so fajrIndex 2 picks fajrValues[0]; an index
        // below 2 or past the end of an array throws.
        int i = prayerCalMethod.fajrIndex - 2;
        String str = this.fajrValues[i];
        int i2 = prayerCalMethod.ishaIndex - 2;
        String str2 = ishaValues[i2];
        // Removing the degree sign leaves only the number, so "18°" is stored as "18".
        String str3 = str.replace("°", "");
        String str4 = str2.replace("°", "");
        PrayerSettings appPreferences = prayerCalMethod.settings;
        int num = PrayerSettings.circleValue;
        appPreferences.getClass();
        PrayerSettings.putString("Custommethodfajr", str3);
        PrayerSettings appPreferences2 = prayerCalMethod.settings;
        appPreferences2.getClass();
        PrayerSettings.putString("Custommethodisha", str4);
        PrayerSettings appPreferences3 = prayerCalMethod.settings;
        appPreferences3.getClass();
        // This must come after both puts so the label below reads the new customFajrAngle and
        // customIshaAngle.
        PrayerSettings.loadCustomAngles();
        // With angles 18 and 17 the label reads the localized fajr name, ":18°", " / ", then the
        // localized isha name and ":17°".
        prayerCalMethod.lblCustomAngle.setText(prayerCalMethod.getResources().getString(R.string.fajr) + ":" + PrayerSettings.customFajrAngle + "°" + " / " + prayerCalMethod.getResources().getString(R.string.isha) + ":" + PrayerSettings.customIshaAngle + "°");
        prayerCalMethod.angleDialog.dismiss();
    }
}
