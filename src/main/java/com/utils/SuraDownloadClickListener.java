/*
 * Starts a sura download once the user confirms it, subject to purchase state and a free quota.
 * Each allowed download first checks the network and shows the nointernet message instead when
 * offline. Over quota, a dialog offers OK, upgrade and, when RewardQuranHelper allows it, a reward
 * button.
 */
package com.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.SydaTro.IslamicCalFree.R;

import app.settings3.CancelClickListener;
import app.settings3.QuranDialogClickListener;
import app.settings3.RewardQuranHelper;
import app.settings3.UpgradeDialogListener;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;

/**
 * Positive button of the sura download prompt. Purchased users download without limit. Free users
 * get 2 + surahBonusCount, after which a quota dialog opens.
 */
public final class SuraDownloadClickListener implements DialogInterface.OnClickListener {

    public final BookViewQuran quranView;
    /**
     * Identifier of the sura to download, passed unchanged to downloadSura.
     */
    public final String suraKey;

    public SuraDownloadClickListener(BookViewQuran activity, String suraId) {
        this.quranView = activity;
        this.suraKey = suraId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PrayerSettings.purchased) {
            if (this.quranView.isNetworkAvailable(this.quranView)) {
                BookViewQuran.downloadSura(this.quranView, suraKey);
            } else {
                BookViewQuran.showMessage(this.quranView, this.quranView.getResources().getString(R.string.nointernet));
            }
            // Returning here keeps purchased users out of the quota check below.
            dialog.cancel();
            return;
        }

        // The quota is 2 plus surahBonusCount. With a bonus of 1, counts 0 to 2 still download and
        // a count of 3 opens the quota dialog. This listener only reads the counter.
        QuranSettings settings = BookViewQuran.quranSettings;
        // Check if the free download limit has not been reached yet
        if (QuranSettings.suraDownloadCount < 2 + QuranSettings.surahBonusCount) {
            if (this.quranView.isNetworkAvailable(this.quranView)) {
                BookViewQuran.downloadSura(this.quranView, suraKey);
            } else {
                BookViewQuran.showMessage(this.quranView, this.quranView.getResources().getString(R.string.nointernet));
            }
            dialog.cancel();
        } else {
            // Show the quota dialog
            String quota = this.quranView.getResources().getString(R.string.quran);
            String msg = this.quranView.getResources().getString(R.string.msgQuranSuralimit);
            // Handed to QuranDialogClickListener for the reward button. It calls downloadSura
            // directly, without the network check used above.
            Runnable finalAction = new Runnable() {
                @Override
                public void run() {
                    BookViewQuran.downloadSura(quranView, suraKey);
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(this.quranView);

            builder.setTitle(quota);
            builder.setMessage(msg);
            builder.setCancelable(true);
            builder.setNegativeButton(
                    this.quranView.getResources().getString(R.string.ok),
                    new CancelClickListener());
            builder.setPositiveButton(
                    this.quranView.getResources().getString(R.string.strupgrade),
                    new UpgradeDialogListener(this.quranView));

            // The reward button is added only when canShowSurahReward allows it, so the dialog has
            // two or three buttons.
            if (RewardQuranHelper.canShowSurahReward()) {
                builder.setNeutralButton(
                        RewardQuranHelper.rewardMessage(this.quranView),
                        new QuranDialogClickListener(this.quranView, finalAction));
            }
            builder.create().show();

        }
    }
}
