/*
 * Decides where the splash screen goes next. With welcomeShown set, it opens the welcome screen in
 * a fresh task unless isNotificationAvailble is set, then returns. Otherwise it fades out the
 * progress layout and opens home when no app-open ad is loaded or after a purchase. Failing that,
 * and unless isNotificationAvailble is set, it shows the ad, or, when the upgrade counter is 2 or
 * 8, opens home once exact alarms are allowed. Without that permission it opens the system page
 * and re-checks after four seconds through ExactAlarmPermissionCheck.
 */
package app.settings2;

import android.animation.ObjectAnimator;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.SplashScreen;
import com.PriteDex.welcomescreen;
import app.settings.AppSettings2;
import app.settings.RateUsHelper;
import app.settings.UpgradePrefs;

public final class SplashRunnable implements Runnable {
    public final SplashScreen splashScreen;

    public SplashRunnable(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public final void run() {
        final AlarmManager alarmManager;

        // Passing the same value as flag and mask turns FLAG_FORCE_NOT_FULLSCREEN on without
        // touching other window flags.
        this.splashScreen.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // If welcome was already shown, go to the welcome screen unless isNotificationAvailble is
        // set. This path returns in both cases, skipping the fade.
        if (AppSettings2.welcomeShown) {
            if (!this.splashScreen.isNotificationAvailble) {

                new RateUsHelper(this.splashScreen).postponeRateUs();
                Intent intent = new Intent(this.splashScreen.getApplicationContext(), welcomescreen.class);
                // NEW_TASK together with CLEAR_TASK makes the welcome screen the only activity in
                // its task, so back does not lead to the splash.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Extras of the launching intent are copied onto the new intent so the welcome
                // screen receives them; with none, nothing is added.
                if (this.splashScreen.getIntent().getExtras() != null) {
                    intent.putExtras(this.splashScreen.getIntent().getExtras());
                }
                this.splashScreen.startActivity(intent);
                this.splashScreen.finish();
            }
            return;
        }

        // The 800 ms alpha fade from 1 to 0 on progressLayout runs on its own while the checks
        // below go on at once.
        ObjectAnimator animator = new ObjectAnimator();
        animator.setDuration(800);
        animator.setFloatValues(1.0f, 0.0f);
        animator.setPropertyName("alpha");
        animator.setTarget(this.splashScreen.progressLayout);
        animator.start();

        // With no app-open ad loaded, or after a purchase, no ad is shown. From here on
        // welcomeShown is false, so home opens.
        if (this.splashScreen.appOpenAd == null || AppSettings2.isPurchased) {
            System.out.println(" " + AppSettings2.welcomeShown);

            if (!AppSettings2.welcomeShown) {
                this.splashScreen.openHomeScreen();
                return;
            }
            return;
        }
        System.out.println("DSADSADASDASDDSDASDD");

        // With isNotificationAvailble set, nothing further happens after the fade.
        if (!this.splashScreen.isNotificationAvailble) {
            // welcomeShown is false here, so the test reduces to counter != 2 and counter != 8: a
            // counter of 5 shows the ad and ends the run, while 2 or 8 fall through to the
            // exact-alarm check.
            if (UpgradePrefs.getUpgradeCounter(this.splashScreen) != 2 && !(UpgradePrefs.getUpgradeCounter(this.splashScreen) == 8 && !AppSettings2.welcomeShown)) {
                this.splashScreen.appOpenAd.setImmersiveMode(true);
                this.splashScreen.appOpenAd.show(this.splashScreen);
                return;
            }
            alarmManager = (AlarmManager) this.splashScreen.getSystemService(Context.ALARM_SERVICE);

            // Exact alarms need an explicit user permission from Android 12 (API 31) on
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
                this.splashScreen.openHomeScreen();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!this.splashScreen.getSystemService(AlarmManager.class).canScheduleExactAlarms()) {
                    Toast.makeText(this.splashScreen, this.splashScreen.getResources().getString(R.string.strnoti), Toast.LENGTH_LONG).show();
                    Intent intent2 = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                    intent2.setData(Uri.fromParts("package", this.splashScreen.getPackageName(), null));
                    this.splashScreen.startActivity(intent2);
                    // The no-argument Handler binds to the current thread's looper, so run must
                    // execute on a thread that has one, such as the main thread.
                    new Handler().postDelayed(new ExactAlarmPermissionCheck(this.splashScreen, this.splashScreen.getSystemService(AlarmManager.class)), 4000);
                } else {
                    this.splashScreen.openHomeScreen();
                }
            } else {
                this.splashScreen.openHomeScreen();
            }


        }

    }
}
