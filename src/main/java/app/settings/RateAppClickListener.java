package app.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class RateAppClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        final Activity activity = RateUsHelper.activity;
        activity.startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())
        ));
        RateUsHelper.prefs.edit().putInt("ratecount", 5).commit();
        // Setting saved_date to 0 makes RateUsHelper.shouldShowRateUs return true on its next
        // call; both writes use synchronous commit.
        RateUsHelper.prefs.edit().putLong("saved_date", 0L).commit();
    }
}
