/*
 * Handles the play choice for a sura that needs its audio downloaded. Subscribers may always
 * download, and others only while fewer than two suras have been downloaded. Everyone else gets a
 * limit dialog offering an upgrade. Each download also needs a network, and a no-internet message
 * is shown otherwise.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.SydaTro.IslamicCalFree.R;
import com.utils.BookViewQuran;

public final class SuraPlayClickListener implements DialogInterface.OnClickListener {

    public final BookViewQuran activity;
    public final String suraName;

    public SuraPlayClickListener(BookViewQuran activity, String suraName) {
        this.activity = activity;
        this.suraName = suraName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The purchase flag is checked first, so subscribers never reach the download count check.
        boolean isSubscribed = activity.appSettings2.isPurchased;

        if (isSubscribed) {
            if (BookViewQuran.isNetworkAvailable(activity)) {
                BookViewQuran.downloadSura(activity, suraName);
            } else {
                BookViewQuran.showMessage(activity, activity.getResources().getString(R.string.nointernet));
            }
            dialog.cancel();
        } else if (activity.appSettings.suraDownloadCount < 2) {
            if (BookViewQuran.isNetworkAvailable(activity)) {
                BookViewQuran.downloadSura(activity, suraName);
            } else {
                BookViewQuran.showMessage(activity, activity.getResources().getString(R.string.nointernet));
            }
            dialog.cancel();
        } else {
            String title = activity.getResources().getString(R.string.quran);
            String msg = activity.getResources().getString(R.string.msgQuranSuralimit);

            // The limit dialog can be dismissed by tapping outside. OK cancels it through
            // DismissClickListener5, and the upgrade button opens the upgrade screen through
            // BookViewUpgradeClickListener.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title);
            builder.setMessage(msg);
            builder.setCancelable(true);
            builder.setNegativeButton(activity.getResources().getString(R.string.ok), new DismissClickListener5());

            String upgradeText = activity.getResources().getString(R.string.strupgrade);
            builder.setPositiveButton(upgradeText, new BookViewUpgradeClickListener(activity));

            builder.create().show();
        }
    }
}
