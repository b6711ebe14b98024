/*
 * Shows a non-cancellable themed bottom sheet and starts a file download into an Afasy folder
 * under the app folder, reporting the outcome through a DownloadResultListener. startDownload
 * reports false early for a null or finishing activity, an empty file name, no active connection,
 * or a folder that cannot be made. The cancel button and the progress callback share one cancel
 * flag, the dialog and the listener. The sheet is shown before the download starts and is
 * dismissed again if either step throws.
 */
package com.Garvalix;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.SydaTro.IslamicCalFree.R;
import com.pelmemex.FileDownloadService;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;

import app.quran.ui.ThemeUtils;
import app.settings.AppUtils;
import app.settings3.QuranSettings;

/**
 * Bottom sheet that downloads Quran audio into the Afasy folder and shows its progress.
 */
public final class DownloadSheet {

    /**
     * Result callback: true when the download succeeded, false when it could not start,
     * was cancelled or failed.
     */
    public interface DownloadResultListener {
        void onResult(boolean success);
    }

    /** Starts [fileName]'s download only when a connection exists; failures go through [result]. */
    public static void startDownload(Activity activity, String reciterName, String fileName,
                                     String sheetTitle, DownloadResultListener result) {
        // In these cases the listener is told false and nothing is shown.
        if (activity == null || activity.isFinishing() || fileName.length() == 0) {
            result.onResult(false);
            return;
        }
        // No connection: report failure without opening the sheet.
        try {
            // A null manager or null network info counts as offline; if this lookup throws
            // instead, the empty catch lets the download go ahead as if connected.
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager == null
                    ? null : connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                result.onResult(false);
                return;
            }
        } catch (Throwable ignored) {
        }
        int theme = ThemeUtils.getThemeMode(activity);

        View view = LayoutInflater.from(activity).inflate(
                R.layout.quran_download_sheet, null);
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        dialog.setContentView(view);
        // Back presses and outside taps do not close the sheet, so the cancel button is the only
        // user exit.
        dialog.setCancelable(false);

        GradientDrawable sheet = new GradientDrawable();
        sheet.setColor(ThemeUtils.getPanelColor(theme));
        float radius = activity.getResources().getDimension(R.dimen.quran_card_radius) * 1.4f;
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the top corners are rounded, by 1.4 times the card radius.
        sheet.setCornerRadii(new float[]{
                radius, radius, radius, radius, 0f, 0f, 0f, 0f});
        view.setBackground(sheet);

        GradientDrawable grab = new GradientDrawable();
        // A 100-pixel radius rounds the ends of the grab handle.
        grab.setCornerRadius(100f);
        grab.setColor(ThemeUtils.getCardColor(theme));
        view.findViewById(R.id.vQuranDownloadGrab).setBackground(grab);

        TextView titleText = view.findViewById(R.id.tvQuranDownloadTitle);
        TextView subtitleText = view.findViewById(R.id.tvQuranDownloadSub);
        ProgressBar progressBar = view.findViewById(R.id.pbQuranDownload);
        TextView cancel = view.findViewById(R.id.btnQuranDownloadCancel);

        titleText.setText(sheetTitle);
        titleText.setTextColor(ThemeUtils.getSelectedColor(theme));
        subtitleText.setTextColor(ThemeUtils.getHintColor(theme));
        subtitleText.setText(activity.getString(R.string.strdownload));
        cancel.setTextColor(ThemeUtils.getHintColor(theme));

        GradientDrawable button = new GradientDrawable();
        button.setCornerRadius(100f);
        button.setColor(ThemeUtils.getBorderColor(theme));
        // The stroke is one density-independent pixel rounded to whole pixels; for example,
        // density 2.75 gives 3.
        button.setStroke(Math.round(activity.getResources().getDisplayMetrics().density),
                ThemeUtils.getCardColor(theme));
        cancel.setBackground(button);

        progressBar.getProgressDrawable().setColorFilter(ThemeUtils.getAccentColor(theme),
                PorterDuff.Mode.SRC_IN);
        // A one-element array, so the cancel listener and the progress callback below hold the
        // same mutable flag.
        final boolean[] userCancelled = new boolean[]{false};
        cancel.setOnClickListener(new DismissOnClickListener(userCancelled, dialog, result));

        final String targetFolder;
        try {
            // A throw while resolving or creating the folder aborts with false before the sheet is
            // ever shown.
            File directory = new File(AppUtils.appFolder().getAbsolutePath(), "Afasy");
            if (!directory.exists()) directory.mkdirs();
            targetFolder = directory.getAbsolutePath() + "/";
        } catch (Throwable error) {
            result.onResult(false);
            return;
        }

        // These static settings are written before the sheet is shown, so they stay set even if
        // showing or starting fails.
        QuranSettings.isFirstRun = Boolean.TRUE;
        QuranSettings.quranDbVersion = targetFolder;

        FileDownloadService.DownloadDetails details = new FileDownloadService.DownloadDetails(
                TranslationUtils.buildDownloadUrl(fileName), targetFolder, true);
        DownloadProgressCallback progressCallback = new DownloadProgressCallback(userCancelled, subtitleText,
                activity, progressBar, reciterName, fileName, targetFolder, dialog, result);
        try {
            // The sheet is shown first; if starting the receiver then throws, the catch dismisses
            // the already visible sheet.
            dialog.show();
            FileDownloadService.ProgressReceiver.create(details, progressCallback).start(activity);
        } catch (Throwable error) {
            // Showing the sheet or starting the download failed; close the sheet and report failure.
            try {
                dialog.dismiss();
            } catch (Throwable ignored) {
            }
            result.onResult(false);
        }
    }

}
