/*
 * Runs on a Handler as a retry loop that waits until the home activity has window focus, then
 * counts the prompt in preferences and shows a custom update dialog. While focus is missing it
 * reposts itself every second, and it gives up, clearing AppUpdateHealth.isCheckInFlight, once the
 * activity is finishing or destroyed or ten runs found no focus. The update button hands the
 * dialog, activity and result launcher to UpdateNowClickListener, and the other button only
 * dismisses the dialog.
 */
package app.settings3;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeScreen;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Waits for window focus, records the ask, then shows the update dialog.
 * Retries up to 10 times with 1-second delays.
 */
public final class AppUpdateCheck implements Runnable {
    public final HomeScreen activity;
    public final Handler handler;
    public final ActivityResultLauncher updateListener;
    /**
     * Counts runs that found no window focus; it is never reset, so one instance makes at most ten
     * tries.
     */
    public int attempts;

    public AppUpdateCheck(HomeScreen activity, Handler handler,
                          ActivityResultLauncher updateListener) {
        this.activity = activity;
        this.handler = handler;
        this.updateListener = updateListener;
        this.attempts = 0;
    }

    @Override
    public void run() {
        // A dead activity ends the loop at once and clears the in-flight flag so a later check can
        // start.
        if (activity.isFinishing() || activity.isDestroyed()) {
            AppUpdateHealth.isCheckInFlight = false;
            return;
        }
        if (!activity.hasWindowFocus()) {
            // Trace: the first unfocused run makes attempts 1 and reposts; the run that makes it
            // 10 stops reposting and clears the flag, so there are at most nine one-second waits.
            attempts++;
            if (attempts < 10) {
                handler.postDelayed(this, 1000);
            } else {
                AppUpdateHealth.isCheckInFlight = false;
            }
            return;
        }

        // Record the ask
        SharedPreferences prefs = activity.getSharedPreferences(
                "app_update_health", Context.MODE_PRIVATE);
        // The time and a running count are written before the dialog is built, so an ask is
        // counted even if the dialog later fails; apply() writes in the background.
        prefs.edit()
                .putLong("last_asked_at", System.currentTimeMillis())
                .putInt("ask_count",
                        prefs.getInt("ask_count", 0) + 1)
                .apply();


        ActivityResultLauncher activeListener = updateListener;

        // The activity is rechecked because it may have started finishing since the first check.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        try {
            final Dialog updateDialog = new Dialog(activity, R.style
                    .TransparentBatteryDialog);
            updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            updateDialog.setContentView(R.layout.dialog_app_update);
            AlertDialogStyler.applyThemeToDialog(updateDialog);
            updateDialog.setCancelable(true);
            updateDialog.setCanceledOnTouchOutside(true);

            if (updateDialog.getWindow() != null) {
                updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable
                        (Color.TRANSPARENT));
                DisplayMetrics metrics = activity.getResources()
                        .getDisplayMetrics();
                int minDimension =
                        Math.min(metrics.widthPixels, metrics.heightPixels);
                // The width is 88% of the shorter screen side, so it is the same in both
                // orientations; for example, 1080 by 2400 px gives 950 px.
                int width = (int) (minDimension * 0.88);
                updateDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // Texts follow the app's language setting from PrayerSettings rather than the device
            // locale.
            int languageType = PrayerSettings.languageType;

            TextView title = updateDialog.findViewById(R.id.tvUpdateDialogTitle);
            TextView desc = updateDialog.findViewById(R.id.tvUpdateDialogDesc);
            if (title != null) title.setText(NetworkUtils.getLocalizedString(activity,
                    com.SydaTro.IslamicCalFree.R.string.strupdate_title, languageType));
            if (desc != null) desc.setText(NetworkUtils.getLocalizedString(activity,
                    com.SydaTro.IslamicCalFree.R.string.strupdate_msg, languageType));

            View btnUpdateNow = updateDialog.findViewById(R.id.btnUpdateNow);
            View btnNotNow = updateDialog.findViewById(R.id.btnUpdateNotNow);
            // The instanceof checks mean a button that is not a TextView keeps its layout content
            // but still gets its click listener below.
            if (btnUpdateNow instanceof TextView)
                ((TextView) btnUpdateNow).setText(NetworkUtils.getLocalizedString(activity,
                        com.SydaTro.IslamicCalFree.R.string.strupdate_now, languageType));
            if (btnNotNow instanceof TextView)
                ((TextView) btnNotNow).setText(NetworkUtils.getLocalizedString(activity,
                        com.SydaTro.IslamicCalFree.R.string.btn_not_now, languageType));

            if (btnUpdateNow != null) {
                btnUpdateNow.setOnClickListener(new UpdateNowClickListener(updateDialog, activity, activeListener));
            }
            if (btnNotNow != null) {
                btnNotNow.setOnClickListener(new DialogDismissListener3(updateDialog));
            }
            // Any exception while building or showing the dialog is swallowed, so the prompt is
            // silently skipped.
            updateDialog.show();
        } catch (Exception ignored) {
        }
    }
}
