package app.settings2;

import android.content.DialogInterface;

import app.settings3.PrayerSettings;
import com.PriteDex.shareprayertimetable;

public final class TimetableTypeClick implements DialogInterface.OnClickListener {

    public final shareprayertimetable activity;

    public TimetableTypeClick(shareprayertimetable shareprayertimetable) {
        this.activity = shareprayertimetable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        shareprayertimetable shareprayertimetable2 = this.activity;
        PrayerSettings appPreferences = shareprayertimetable2.settings;
        // Maps the chosen dialog position to a 1-based theme index. When shareDays is 7
        // the range shifts by 4, e.g. position 0 gives 5 instead of 1.
        if (PrayerSettings.shareDays != 7) {
            shareprayertimetable2.themeIndex = i + 1;
        } else {
            shareprayertimetable2.themeIndex = i + 4 + 1;
        }
        shareprayertimetable2.applyTheme();
        dialogInterface.dismiss();
    }
}
