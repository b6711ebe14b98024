/*
 * Handles the confirming button of an audio-download dialog for one verse row of a
 * SurahDetailAdapter. It refreshes the stored download counts first. It then starts a download
 * when the device reports a connected network, for purchased users, or for unpurchased users whose
 * aya download count is still below five. Otherwise it shows a no-internet message, or, past the
 * free limit, an upgrade dialog. Every path ends by cancelling the dialog whose button was
 * pressed.
 */
package app.quran.ui2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.SydaTro.IslamicCalFree.R;

import app.settings.AppPrefs;
import app.settings.AppSettings2;

/**
 * One instance is bound to a single adapter row; the click is what triggers the download decision
 * for that row.
 */
public final class AudioDownloadClickListener implements DialogInterface.OnClickListener {
    public final SurahDetailAdapter host;
    /**
     * Index into the static SurahDetailAdapter.items list; the row read is whatever sits at this
     * index when the button is pressed.
     */
    public final int position;

    public AudioDownloadClickListener(SurahDetailAdapter surahDetailAdapter, int i) {
        this.host = surahDetailAdapter;
        this.position = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Refreshed before the branch so the free-limit test below compares against the current
        // stored count.
        AppPrefs.refreshDownloadCounts();

        if (AppSettings2.isPurchased) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) this.host.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, so the null test must
            // come before isConnected.
            if (connectivityManager.getActiveNetworkInfo() != null
                    && connectivityManager.getActiveNetworkInfo().isConnected()) {
                SurahDetailAdapter.downloadActive = Boolean.valueOf(false);
                // The file name is the padded sura code followed by the padded aya code, plus
                // ".mp3"; both codes come from the same padSuraNumber call.
                String suraCode = this.host.padSuraNumber(SurahDetailAdapter.items.get(this.position).sura);
                String ayaCode = this.host.padSuraNumber(SurahDetailAdapter.items.get(this.position).aya);
                String fileName = suraCode + ayaCode + ".mp3";

                // The sura code is padded again here and passed separately, together with the
                // row's indexId and the position, so downloadSurah receives both the file name and
                // its parts.
                SurahDetailAdapter.downloadSurah(
                        this.host,
                        fileName,
                        this.host.padSuraNumber(SurahDetailAdapter.items.get(this.position).sura),
                        SurahDetailAdapter.items.get(this.position).indexId,
                        this.position
                );
            } else {
                SurahDetailAdapter.showMessage(
                        this.host,
                        this.host.context.getResources().getString(R.string.nointernet)
                );
            }
        } else {
            // Unpurchased users may download while the count is 0 to 4; with a count of 4 the
            // download proceeds, while with 5 or more the upgrade dialog is shown instead.
            if (AppPrefs.ayaDownloadCount < 5) {
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) this.host.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager.getActiveNetworkInfo() != null
                        && connectivityManager.getActiveNetworkInfo().isConnected()) {
                    SurahDetailAdapter.downloadActive = Boolean.valueOf(false);
                    String suraCode = this.host.padSuraNumber(SurahDetailAdapter.items.get(this.position).sura);
                    String ayaCode = this.host.padSuraNumber(SurahDetailAdapter.items.get(this.position).aya);
                    String fileName = suraCode + ayaCode + ".mp3";

                    SurahDetailAdapter.downloadSurah(
                            this.host,
                            fileName,
                            this.host.padSuraNumber(SurahDetailAdapter.items.get(this.position).sura),
                            SurahDetailAdapter.items.get(this.position).indexId,
                            this.position
                    );
                } else {
                    SurahDetailAdapter.showMessage(
                            this.host,
                            this.host.context.getResources().getString(R.string.nointernet)
                    );
                }
            } else {
                // Free download limit reached: offer the upgrade
                this.host.context.getResources().getString(R.string.quran);
                String upgradeMsg = this.host.context.getResources().getString(R.string.msgQuranayalimit);

                // The upgrade dialog can be cancelled; "ok" closes it through
                // CancelDialogListener, and the upgrade button hands the host adapter to
                // UpgradeClickListener.
                AlertDialog.Builder builder = new AlertDialog.Builder(this.host.context);
                builder.setTitle(this.host.context.getResources().getString(R.string.quran));
                builder.setMessage(upgradeMsg);
                builder.setCancelable(true);
                builder.setNegativeButton(
                        this.host.context.getResources().getString(R.string.ok),
                        new CancelDialogListener()
                );
                builder.setPositiveButton(
                        this.host.context.getResources().getString(R.string.strupgrade),
                        new UpgradeClickListener(this.host)
                );
                builder.create().show();
            }
        }
        // Reached on every branch, after any new dialog or message is shown, so the original
        // dialog closes whether or not a download started.
        dialog.cancel();
    }
}
