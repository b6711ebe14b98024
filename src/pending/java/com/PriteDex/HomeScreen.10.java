package com.PriteDex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.account.AccountSheet;
import app.account.AccountUtils;
import app.backup.AutoBackup;
import app.backup.CloudBackup;
import app.config.HijriOffset;
import app.settings3.AlertDialogStyler;
import app.settings3.AppSettings;
import app.settings3.AppUpdateHealth;
import app.settings3.ChannelNames;
import app.settings3.HijriOfficialDialogTask;
import app.settings3.HijriOfficialHelper;
import app.settings3.LocationHelper;
import app.settings3.NotificationChannelRenamer;
import app.settings3.PrayerAlertsHelper;
import app.settings3.PrayerSettings;
import app.settings3.ThemeHelper;
import callback.IDialogCallback2;
import com.SydaTro.IslamicCalFree.R;
import com.PriviTec.ExactAlarmPermissionReceiver;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.utils.InterstitialAdManager;
import com.utils.living.LivingSceneView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import listener.SuccessListener;
import logging.Logger2;
import app.home3.HomeMenuPanel;
import app.names.AdItem;
import app.names.NameRecord;
import app.home2.HomePagerAdapter;

/**
 * Home activity. Resume runs theme, language, account, backup, prompt and update checks; stop
 * starts the throttled local and cloud backups; destroy releases listeners, ads and the billing
 * client.
 */
public class HomeScreen extends j.d_2 implements View.OnClickListener {
public Handler handler ;
    public NestedScrollView scrollView;
    public LivingSceneView livingScene;
    public HomeMenuPanel backHandler;
    public RelativeLayout topLayout, cardLayoutX, citySelectLayout, quranLayout;
    public Calendar calendar2 ;
    public boolean hasFocus ,adsDisabled;
    public static app.settings3.PrayerSettings settings;
    public boolean active ,isDownloading;

    public ViewPager viewPager ;
    public HomePagerAdapter pagerAdapter;

    public ProgressDialog progressDialog;
    public int currentMode;
    public boolean isRefreshing;

    public AdView bannerAd;
    public HomeScreen homeContext;
    public final DayChangeReceiver dataReadyListener;
    public RecyclerView recyclerView;
    public String currentVersion;
    public ArrayList<AdItem> adItems;
    public ArrayList<NameRecord> cardItems;
    public ArrayList<Map<String, Object>> cityList;
    public BackgroundTask2 cardHelper;
    public RefreshReceiver refreshReceiver;
    public TextView dailyQuotesCounter;
    public TextView syveTiaCounter;
    public TextView calendarLabel;
    public RelativeLayout menuContentLayout;
    public g.c_2<g.j_2> permissionLauncher;
    public com.android.billingclient.api.b_2 billingClient;
    public androidx.appcompat.app.b_2 adLoadingDialog;
    public String databaseFileName;

    @Override
    public final void onResume() {
        super.onResume();
        active = true;

        // The theme changed while the screen was away: rebuild it.
        if (NightThemeUtils.nightMode != ThemeHelper.isDarkTheme(this)) {
            recreate();
            return;
        }

        // Rename the notification channels when the app language changed.
        try {
            int _lt = PrayerSettings.languageType;
            // The renamer thread starts only when the language code differs from the last one
            // seen, so repeated resumes in one language do no work. Any failure here is swallowed
            // so resume goes on.
            if (_lt != ChannelNames.cachedStringId) {
                ChannelNames.cachedStringId = _lt;
                new Thread(new NotificationChannelRenamer(getApplicationContext()), "ChannelNames").start();
            }
        } catch (Throwable t) {
        }


        // Debuggable builds only: a city in the debug.loc.travel system property opens the travel prompt.
        try {
            // The system property is read by reflection and only on debuggable builds. An unset
            // property returns the empty default, so no prompt appears.
            if ((getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                String _travelLoc = (String) Class.forName("android.os.SystemProperties")
                        .getMethod("get", String.class, String.class)
                        .invoke(null, "debug.loc.travel", "");
                if (_travelLoc != null && !_travelLoc.trim().isEmpty()) {
                    final String _city = _travelLoc.trim();
                    showTravelPrompt(_city);
                }
            }
        } catch (Throwable t) {
        }

        View decorView = getWindow().getDecorView();
        if (NightThemeUtils.nightMode && decorView != null) {
            try {
                NightThemeUtils.applyNightTheme(decorView);
            } catch (Throwable t) {
            }
        }

        final View rootView = getWindow().getDecorView();

        // Runs 1.2 s after resume, so it starts after the first layout pass.
        rootView.postDelayed(new BackgroundTask(this, 0), 1200);

        updateBadge();

        refreshSpecialVerse(true);

        isRefreshing = true;
        // The scene is only activated when visible, but onPause always deactivates it.
        if (livingScene != null && livingScene.getVisibility() == View.VISIBLE) {
            livingScene.setActive(true);
        }
        app.home.HomeAdapter.pendingIds.clear();
        if (recyclerView != null) {
            recyclerView.postDelayed(new WidgetUpdateRunnable(this, 0), 4000);
        }
        final View adContainer = findViewById(R.ViewIds.supportBanner);
        if (adContainer != null) {
            adContainer.post(new HomeScreenRunnable(this, 0));
        }
        View nativeAdView;
        boolean checkUpdateInfo;
        try {
            // Settings are reloaded on every resume so that changes made elsewhere apply before
            // the locale is set.
            settings = PrayerSettings.getInstance((Context) HomeScreen.this);
            settings.loadSettings();
            final int _languageType = PrayerSettings.languageType;
            // Maps the stored language code to a locale tag. The branch order does not matter
            // because each test is an exact match. Any code not listed, including 33 and up or
            // negatives, falls back to English.
            if (_languageType == 0) {
                setAppLocale("en");
                Log.e("isSetEn==)", "YES");
            } else if (_languageType == 1) {
                setAppLocale("ar");
                Log.e("isSetEn==)", "AR");
            } else if (_languageType == 2) {
                setAppLocale("ms");
            } else if (_languageType == 3) {
                setAppLocale("in");
            } else if (_languageType == 4) {
                setAppLocale("bn");
            } else if (_languageType == 5) {
                setAppLocale("tr");
            } else if (_languageType == 6) {
                setAppLocale("fr");
            } else if (_languageType == 7) {
                setAppLocale("ru");
            } else if (_languageType == 8) {
                setAppLocale("ur");
            } else if (_languageType == 9) {
                setAppLocale("fa");
            } else if (_languageType == 10) {
                setAppLocale("de");
            } else if (_languageType == 11) {
                setAppLocale("it");
            } else if (_languageType == 12) {
                setAppLocale("es");
            } else if (_languageType == 13) {
                setAppLocale("pt");
            } else if (_languageType == 14) {
                setAppLocale("nl");
            } else if (_languageType == 15) {
                setAppLocale("az");
            } else if (_languageType == 16) {
                setAppLocale("bs");
            } else if (_languageType == 24) {
                setAppLocale("ro");
            } else if (_languageType == 25) {
                setAppLocale("pl");
            } else if (_languageType == 26) {
                setAppLocale("hi");
            } else if (_languageType == 27) {
                setAppLocale("ml");
            } else if (_languageType == 28) {
                setAppLocale("ha");
            } else if (_languageType == 29) {
                setAppLocale("sw");
            } else if (_languageType == 30) {
                setAppLocale("ta");
            } else if (_languageType == 31) {
                setAppLocale("te");
            } else if (_languageType == 32) {
                setAppLocale("kn");
            } else if (_languageType == 17) {
                setAppLocale("uz");
            } else if (_languageType == 18) {
                setAppLocale("uk");
            } else if (_languageType == 19) {
                setAppLocale("ja");
            } else if (_languageType == 20) {
                setAppLocale("ko");
            } else if (_languageType == 21) {
                setAppLocale("th");
            } else if (_languageType == 22) {
                setAppLocale("fil");
            } else if (_languageType == 23) {
                setAppLocale("zh");
            } else {
                setAppLocale("en");
            }
            // Taken fresh on each resume so the date headers show the current day after the app
            // sat in the background overnight.
            this.calendar2 = Calendar.getInstance();
            submitLoadTask();
            updateDateHeaders();





            checkAppUpdate();

            AccountUtils.checkVerifiedQuietly(this);
            // Setting the flag before logging means later resumes skip the sign-in method log
            // while the flag stays true.
            if (!AccountUtils.refreshing) {
                AccountUtils.refreshing = true;
                AccountUtils.UserInfo _ui = AccountUtils.currentUserInfo();
                AccountUtils.logSignInMethod(this, _ui == null ? null : _ui.provider);
            }

            // While a restore or backup-found card is on screen, the other prompts below stay quiet.
            boolean _restoring = AutoBackup.offerRestore(this);

            // Show a pending cloud backup choice at most once a day.
            if (!_restoring) {
                try {
                    if (AccountSheet.isActivityAlive(this)
                            && AccountUtils.isAccountFeatureEnabled()) {
                        final CloudBackup.CloudInfo _ck = CloudBackup.pendingChoice(this);
                        if (_ck != null) {
                            SharedPreferences _cl = getApplicationContext().getSharedPreferences("cloud_backup", 0);
                            long _last = _cl.getLong("pending_shown_at", 0), _now = System.currentTimeMillis();
                            long _waited = (_last > 0) ? (_now - _last) : -1;
                            // Shown if it was never shown, if the clock went backwards (_waited <
                            // 0), or if 24 h have passed. For example, last shown at 10:00 and now
                            // 09:00 next day is 23 h, so it is skipped.
                            if (_last <= 0 || _waited < 0 || _waited >= 24L * 60 * 60 * 1000) {
                                // commit() writes synchronously, so the timestamp is stored before
                                // the sheet opens.
                                _cl.edit().putLong("pending_shown_at", _now).commit();
                                AccountSheet.showBackupFound(this, _ck, null);
                                _restoring = true;
                            }
                        }
                    }
                } catch (Throwable ignored) {
                }
            }

            if (!_restoring) PrayerAlertsHelper.checkPendingAlert(this);
            // The update check itself still runs during a restore; only the prompts are held back.
            AppUpdateHealth.checkForUpdate(this);
            if (!_restoring) AppUpdateHealth.maybePromptUpdate(this, permissionLauncher);

            if (!_restoring) {
                IDialogCallback2 _hdoCb = new IDialogCallback2(this, 1);
                // officialCheckDone is set only when the dialog is actually scheduled. If the
                // promo blocks it, a later resume can try again.
                if (!isFinishing() && !HijriOfficialHelper.officialCheckDone
                        && HijriOfficialHelper.checkHijriCorrection(this)) {
                    if (!app.listeners.MyDayPromoHelper.promoShowing
                            && app.listeners.MyDayPromoHelper.canShowInterstitial(this)) {
                        HijriOfficialHelper.officialCheckDone = true;
                        Handler _hdoHandler = new Handler(Looper.getMainLooper());
                        _hdoHandler.postDelayed(new HijriOfficialDialogTask(this, _hdoHandler, _hdoCb), 1000);
                    }
                }
            }


            // As the comment above says, the promo also stays quiet while a restore or backup card
            // is showing.
            if (!_restoring) app.listeners.MyDayPromoHelper.showPromoIfEligible(this);

            nativeAdView = findViewById(R.ViewIds.llForNative);
            // When the debug update state is 3, the restart snackbar is shown and the update-info
            // query below is skipped. If the activity is finishing, neither happens.
            checkUpdateInfo = !isFinishing() && AppUpdateHealth.getDebugUpdateState(this) != 3;
            if (!checkUpdateInfo && AppUpdateHealth.getDebugUpdateState(this) == 3) {
                AppUpdateHealth.showRestartSnackbar(this, nativeAdView);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        if (checkUpdateInfo) {
            try {
                AppUpdateHealth.getAppUpdateManager(this).b()
                        .addOnSuccessListener(new SuccessListener(this, nativeAdView));
            } catch (Exception ignored) {
            }
        }

        // Re-check the exact-alarm permission state.
        try {
            ExactAlarmPermissionReceiver.rescheduleIfExactAlarmChanged(this);
        } catch (Throwable t) {
            Log.w("HomeScreen", "exactness heal failed: " + t);
        }
    }

    @Override
    public final void onDestroy() {
        // Pending callbacks are cancelled first so none runs against a half-torn-down activity.
        cancelPendingCallbacks();
        try {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            // One catch covers this block, so a throw at any step skips the steps after it. For
            // example, a null pagerAdapter means bannerAd.destroy() is not reached.
            f2.a_2.a(this).d(refreshReceiver);
            // Release the held ad and the pager's fragments
            InterstitialAdManager.loadedAd = null;
            pagerAdapter.fragments.clear();
            pagerAdapter = null;
            if (bannerAd != null) {
                bannerAd.destroy();
            }
        } catch (Exception e) {
        }
        // Unregister the in-app update install listener.
        android.content.Context am_ctx = getApplicationContext();
        // The listener is static. Clearing it lets the next instance register its own instead of
        // keeping this one.
        if (AppUpdateHealth.installListener != null && am_ctx != null) {
            try {
                AppUpdateHealth.getAppUpdateManager(am_ctx).e(AppUpdateHealth.installListener);
            } catch (Exception ignored) {
            }
            AppUpdateHealth.installListener = null;
        }
        if (billingClient != null) {
            try { billingClient.b(); } catch (Exception ignored) { }
            billingClient = null;
        }
        // super.onDestroy() runs last, after all the listeners and clients are released.
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        active = false;

        stopPulseAnimation();
        isRefreshing = false;
        // Deactivated regardless of visibility, unlike in onResume.
        if (livingScene != null) livingScene.setActive(false);
        cancelPendingCallbacks();

        // Dismiss the ad loading dialog
        if (adLoadingDialog != null && adLoadingDialog.isShowing() && !isFinishing()) {
            adLoadingDialog.dismiss();
        }

        // Dismiss the progress dialog
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }

        // Clear handler callbacks
        if (handler != null) {
            handler.removeCallbacksAndMessages("removeAll");
            if (cardHelper != null) {
                handler.removeCallbacks(cardHelper);
            }
            // Cleared even when it was never posted, so the next card pass creates a new one.
            cardHelper = null;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            if (requestCode == 1) {
                // A value of 0 is PackageManager.PERMISSION_GRANTED.
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    System.out.println("ALREEDYD ENABALLEE>E>E>E>");
                    return;
                }
            } else if (requestCode != 1) {
                if (requestCode == 2) {
                    if (grantResults.length > 0 && grantResults[0] == 0) {
                        retryLocationRequest();
                        return;
                    }
                    // For request 2 a denial still retries when the device language is Bengali.
                    if (Locale.getDefault().getLanguage().equals("bn")) {
                        retryLocationRequest();
                        return;
                    }
                }
            } else if (grantResults.length > 0 && grantResults[0] == 0) {
                if (PrayerSettings.latitude.doubleValue() == 0.0 && PrayerSettings.longitude.doubleValue() == 0.0 && PrayerSettings.newLocationFound) {
                    startLocationLookup();
                }
                refreshPrayerTimes();
            }
        } catch (Exception ex) {
        }
    }

    public final class RefreshReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            AppSettings.loadSettings();
            HomeScreen.this.submitLoadTask();
            HomeScreen.this.loadDataInBackground();
        }
    }

    public static final class DateEntry {
        public final int day, minute, dayCount;
        public final String eventName;
        /**
         * The parameters map in order: label to eventName, dayDelta to day, timeMinutes to minute,
         * dayOfCal to dayCount.
         */
        public DateEntry(String label, int dayDelta, int timeMinutes, int dayOfCal) {
            eventName = label;
            day = dayDelta;
            minute = timeMinutes;
            dayCount = dayOfCal;
        }

    }

    /**
     * Shows progressDialog before an empty background step and dismisses it afterwards. A null or
     * detached dialog is ignored in both places.
     */
    public final class ProgressDialogTask extends AsyncTask<String, Void, String> {
        @Override
        public final String doInBackground(String... strArr) {
            return "";
        }

        @Override
        public final void onPostExecute(String str) {
            try {
                HomeScreen.this.progressDialog.dismiss();
            } catch (Exception ex) {
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            try {
                HomeScreen.this.progressDialog.show();
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // adsDisabled stays true from onStop until the next onStart.
        adsDisabled = false;

    }

    @Override
    public final void onStop() {

        adsDisabled = true;
        try {
            if (bannerAd != null) {
                // Nulled after destroy so onDestroy does not destroy the same banner twice.
                bannerAd.destroy();
                bannerAd = null;
            }
        } catch (Throwable t) {
        }
        // Local auto backup, at most every 6 hours.
        if (!app.backup.AutoBackup.inProgress) {
            boolean _autoOn = true;
            try {
                // If the config lookup throws, auto backup stays on.
                _autoOn = app.config.RemoteConfig.getBoolean("auto_backup", true);
            } catch (Throwable ignored) {
            }
            if (_autoOn) {
                Context _appCtx = getApplicationContext();
                long _last = _appCtx.getApplicationContext().getSharedPreferences("auto_backup", 0)
                        .getLong("last_ok_at", 0);
                long _now = System.currentTimeMillis();
                long _waited = (_last > 0) ? (_now - _last) : -1;
                // Runs if no success was ever recorded, if the clock went backwards, or if 6 h
                // have passed since the last success. For example, last success at 08:00 means
                // nothing runs before 14:00.
                if (_last <= 0 || _waited < 0 || _waited >= 6L * 60 * 60 * 1000) {
                    // The flag is set before the thread starts, so a quick second onStop cannot
                    // start a second backup.
                    app.backup.AutoBackup.inProgress = true;
                    Thread _t = new Thread(new BackgroundTask(_appCtx, 2), "AutoBackup");
                    _t.setPriority(Thread.MIN_PRIORITY);
                    _t.start();
                }
            }
        }

        // Signed-in accounts with daily backup on get a cloud backup at most every 20 hours,
        // unless it is held, recently failed, or an offer is pending.
        if (!app.backup.CloudBackup.syncing && AccountUtils.isAccountFeatureEnabled()) {
            AccountUtils.UserInfo _cu = AccountUtils.currentUserInfo();
            boolean _signedIn = (_cu != null && _cu.verified);
            if (_signedIn && CloudBackup.prefs(getApplicationContext()).getBoolean("daily_on", true)) {
                Context _ctx = getApplicationContext();
                long _now = System.currentTimeMillis();
                SharedPreferences _sp = _ctx.getApplicationContext().getSharedPreferences("cloud_backup", 0);
                long _hold = _sp.getLong("hold_until", 0);
                // A hold counts only if it ends within the next hour. A hold_until more than an
                // hour ahead is treated as no hold.
                boolean _held = (_hold > _now) && ((_hold - _now) < (60L * 60 * 1000));
                long _last1 = _sp.getLong("last_ok_at", 0);
                long _w1 = (_last1 > 0) ? (_now - _last1) : -1;
                // Requires 20 h since the last successful upload. For example, success at 07:00
                // means nothing is uploaded before 03:00 next day.
                if (!_held && (_last1 <= 0 || _w1 < 0 || _w1 >= 20L * 60 * 60 * 1000)) {
                    long _try1 = _sp.getLong("last_try_at", 0);
                    boolean _fail = _sp.getBoolean("last_failed", false);
                    long _wait = _fail ? (_now - _try1) : -1;
                    // After a failed attempt, the next try waits one hour from last_try_at. A try
                    // time in the future also lets it run.
                    if (!_fail || _wait < 0 || _wait >= (60L * 60 * 1000)) {
                        long _choice = _sp.getLong("choice_at", 0);
                        boolean _pending = _sp.getBoolean("pending_offer", false);
                        long _cwait = (_choice > 0) ? (_now - _choice) : -1;
                        // A pending offer blocks uploads for one hour after choice_at. With no
                        // pending flag, the upload goes ahead.
                        if (!_pending || _cwait < 0 || _cwait >= (60L * 60 * 1000)) {
                            // Set before the thread starts, for the same reason as
                            // AutoBackup.inProgress.
                            app.backup.CloudBackup.syncing = true;
                            Thread _t1 = new Thread(
                                    new app.backup.CloudUploadTask(_ctx, false, null),
                                    "CloudBackup");
                            _t1.setPriority(Thread.MIN_PRIORITY);
                            _t1.start();
                        }
                    }
                }
            }
        }
        super.onStop();
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (z && this.hasFocus && menuContentLayout != null) {
            // Removing before posting keeps only one pending run, 700 ms after the latest focus
            // gain.
            menuContentLayout.removeCallbacks(dataReadyListener);
            menuContentLayout.postDelayed(dataReadyListener, 700);
        }
    }

    /**
     * Asks whether to use the given city or keep the current location. Falls back to the
     * plain location-found dialog when the styled dialog is not available or fails.
     */
    public final void showTravelPrompt(final String travelCity) {
        // The styled dialog is used only when location is enabled and the activity is alive. Any
        // failure in building it falls through to the plain dialog.
        if (LocationHelper.isLocationEnabled() && !isFinishing()) {
            try {
                final Dialog d = new Dialog(HomeScreen.this, R.style.TransparentBatteryDialog);
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.setContentView(R.layout.dialog_location_travel);
                AlertDialogStyler.applyThemeToDialog(d);
                d.setCancelable(true);
                d.setCanceledOnTouchOutside(true);
                if (d.getWindow() != null) {
                    d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    DisplayMetrics dm = HomeScreen.this.getResources().getDisplayMetrics();
                    int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
                    // The width is 88% of the shorter screen side. For example, 1080x2400 gives
                    // 950 px. The height wraps the content.
                    d.getWindow().setLayout((int) (shortSide * 0.88), WindowManager.LayoutParams.WRAP_CONTENT);
                }
                String currentCity = PrayerSettings.cityName;
                ((TextView) d.findViewById(R.ViewIds.tvTravelTitle)).setText(
                        getString(R.string.loc_seem_in, travelCity));
                ((TextView) d.findViewById(R.ViewIds.tvTravelDesc)).setText(
                        getString(R.string.loc_seem_body, currentCity, travelCity));
                final TextView btnUse = (TextView) d.findViewById(R.ViewIds.btnTravelUse);
                final TextView btnKeep = (TextView) d.findViewById(R.ViewIds.btnTravelKeep);
                btnUse.setText(getString(R.string.loc_use_x, travelCity));
                btnKeep.setText(getString(R.string.loc_keep_x, currentCity));
                // One flag is shared by both buttons and the dismiss listener.
                final boolean[] handled = new boolean[]{false};
                btnUse.setOnClickListener(new ActionClickListener2(HomeScreen.this, handled, d, 0));
                btnKeep.setOnClickListener(new CityChangeCancelListener(HomeScreen.this, handled, d, travelCity));
                d.setOnDismissListener(new CityDismissListener(HomeScreen.this, handled, travelCity));
                // isDownloading keeps a second prompt from stacking on one already open.
                if (!isDownloading) {
                    isDownloading = true;
                    d.show();
                }
                // Returns even when the dialog was not shown, so the fallback never runs after a
                // successful build.
                return;
            } catch (Throwable t) {
                Logger2.log("travel prompt: ", t, "HomeScreen");
            }
        }
        // Fallback: the plain location-found dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeScreen.this, R.style.V2AlertLegacyLight);
        final AlertDialog alert = new AlertDialog.Builder(HomeScreen.this).create();
        View title = getLayoutInflater().inflate(R.layout.titlebar, null);
        TextView titleText = (TextView) title.findViewById(R.ViewIds.lblTitle);
        titleText.setText(getResources().getString(R.string.locationfound) + "\n" + travelCity);
        builder.setCustomTitle(title);
        // The dialog cannot be cancelled, so the user must pick a button. Both buttons clear
        // isDownloading.
        builder.setCancelable(false);
        builder.setMessage(getResources().getString(R.string.uselocationfound));
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alert.dismiss();
                requestLocationPermission();
                isDownloading = false;
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alert.dismiss();
                HijriOffset.saveHijriDate(HomeScreen.this.homeContext, PrayerSettings.countryCode);
                PrayerSettings.canceledCity = travelCity;
                // The declined city is saved, then settings are reloaded so the static fields pick
                // it up.
                settings.putString("userCanceledCity", PrayerSettings.canceledCity);
                settings.loadSettings();
                isDownloading = false;
            }
        });
        if (!isDownloading) {
            isDownloading = true;
            builder.create().show();
        }
    }

    public final void setRailAboveAd(boolean above) {
        if (backHandler != null) {
            backHandler.railAboveAd = above;
            // Relayout runs only once the panel's views exist. Before that, only the flag is
            // stored.
            if (backHandler.views != null) backHandler.relayout();
        }
        // Full-height rail of fixed width, placed above the native ad when asked.
        View rail = menuContentLayout;
        if (rail != null) {
            android.view.ViewGroup.LayoutParams lp = rail.getLayoutParams();
            if (lp instanceof android.widget.RelativeLayout.LayoutParams) {
                android.widget.RelativeLayout.LayoutParams rp =
                        (android.widget.RelativeLayout.LayoutParams) lp;
                int w = (int) getResources().getDimension(R.dimen.home_rail_width);
                rp.width = w;
                rp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                rp.setMargins(0, 0, 0, 0);
                // The rule is removed when it is not asked for, so switching back to false places
                // the rail at full height again.
                if (above) rp.addRule(RelativeLayout.ABOVE, R.ViewIds.llForNative);
                else       rp.removeRule(RelativeLayout.ABOVE);
                // The params must be set again for the changed rules to take effect.
                menuContentLayout.setLayoutParams(rp);
            }
        }
    }

    /**
     * These are static, so they are shared by every HomeScreen instance and outlive any one
     * activity.
     */
    public static int cachedEventWidth;
    public static DateEntry[] dateEntries;

}
