/*
 * Handles a share choice dialog by storing the number of days to share in
 * PrayerSettings.shareDays, dismissing the dialog and starting shareprayertimetable.
 */
package app.settings2;

import android.content.DialogInterface;
import android.content.Intent;

import app.settings3.PrayerSettings;
import com.PriteDex.PrayersTime;
import com.PriteDex.shareprayertimetable;

/** Dialog listener for share choice alerts. */
public final class ShareChoiceListener implements DialogInterface.OnClickListener {

  public final PrayersTime prayersTime;

  public ShareChoiceListener(PrayersTime prayersTime) {
    this.prayersTime = prayersTime;
  }

  public void onClick(DialogInterface dialog, int which) {
    PrayersTime activity = prayersTime;
    // Item 0 gives 7 days and item 1 gives 30. Any other index keeps the previous shareDays, and
    // the share activity still starts.
    if (which == 0) {
      PrayerSettings.shareDays = 7;
    } else if (which == 1) {
      PrayerSettings.shareDays = 30;
    }
    dialog.dismiss();
    activity.startActivity(new Intent(activity.getApplicationContext(), shareprayertimetable.class));
  }
}
