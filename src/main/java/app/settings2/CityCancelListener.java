/*
 * Handles a dialog button by dismissing the captured dialog, saving the Hijri date for
 * AppSettings2.countryCode through HijriOffset, and storing the given city as the canceled city,
 * both in AppSettings2 and in the userCanceledCity preference. It then reloads the settings and
 * clears the screen's isDownloading flag.
 */
package app.settings2;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.config.HijriOffset;
import app.settings.AppSettings2;
import com.PriteDex.HomeScreen;

/** Dialog listener that records the city the user canceled */
public final class CityCancelListener implements DialogInterface.OnClickListener {

  public final HomeScreen screen;
  public final AlertDialog dialog;
  public final String city;

  public CityCancelListener(HomeScreen screen, AlertDialog dialog, String city) {
    this.screen = screen;
    this.dialog = dialog;
    this.city = city;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    dialog.dismiss();
    HomeScreen activity = screen;
    HijriOffset.saveHijriDate(activity.homeContext, AppSettings2.countryCode);

    AppSettings2.canceledCity = city;
    AppSettings2.putStringPref("userCanceledCity", AppSettings2.canceledCity);
    AppSettings2.loadSettings();
    activity.isDownloading = false;
  }
}
