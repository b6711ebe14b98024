/*
 * Click handler that opens MyDayPromoHelper's info dialog for the host activity. Unlike the
 * ad-wrapped handlers, it shows no interstitial and catches no exceptions.
 */
package app.home;

import android.app.Activity;
import android.view.View;

import app.listeners.MyDayPromoHelper;

public final class ShareClickListener implements View.OnClickListener {
    private final Activity hostActivity;

    public ShareClickListener(Activity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override public void onClick(View v) {
        MyDayPromoHelper.showInfoDialog(hostActivity);
    }
}
