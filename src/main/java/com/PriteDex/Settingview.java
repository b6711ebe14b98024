/*
 * Runs the settings screen in one of two modes, which onCreate chooses. The v2 mode is driven by a
 * SettingsPanel controller with numbered sections. The legacy mode has a two-page ViewPager with
 * sliding tabs and header rows. The chosen mode is written to the saved state, along with the
 * controller's section, account load time, clicked row and refresh flag, so a recreated activity
 * keeps the mode and section it had. Back presses in v2 step between sections, often through an
 * interstitial whose close callback is parked in the static
 * InterstitialAdManager.pendingCloseCallback before the ad is tried. onDestroy releases ad views,
 * dialogs and that parked callback.
 */
package com.PriteDex;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.credentials.playservices.c_2;
import androidx.credentials.playservices.s_2;

import app.account.AccountSheet;
import app.account.AccountUtils;
import app.backup.BackupFiles;
import app.backup.ImportLauncher;
import app.analytics.ActivityCallback;
import com.SydaTro.IslamicCalFree.R;
import com.EllaVik.UpgradeInAppActivity;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.utils.InterstitialAdManager;
import com.sydatro.hadith.SlidingTabLayout;
import app.settings3.BannerAdHelper;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.WallpaperThemes;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;
import fragments.FragmentTransactionRecord;
import app.ramadan.listeners.MultiActionRunnable;
import app.quran.ui.TaskRunnable2;
import tasks.PageTask;
import app.config.RemoteConfig;
import app.settings2.AdDisposer;
import app.settings2.ImportExportPage;
import app.settings2.LanguagePicker;
import app.settings2.SettingsPanel;

import java.io.File;
import java.lang.ref.WeakReference;

public class Settingview extends base.BaseActivity implements View.OnClickListener  {

    /**
     * Number of legacy pager pages; it sizes the titles array and is passed to PagerTitleAdapter.
     */
    public final int pageCount = 2;
    /**
     * Legacy header rows, assigned only in the legacy branch of onCreate; that branch is also the
     * only place this class registers onClick on them, so they stay null in v2 mode.
     */
    public RelativeLayout contentLayout, noAdLayout, likeLayout, lockLayout, aboutUsLayout, backLayout, rateUsLayout;
    public SlidingTabLayout tabLayout;
    public CharSequence[] titles;
    public ViewPager pager;
    public static final int DEFAULT_INDEX = 0;

    public View actionBar;
    /*
     * The Native Ad
     */
    public LinearLayout nativeAdContainer;
    public TextView titleText;

    /** Settings v2 controller. Non-null iff onCreate() loaded the v2 layout
     * and skipped the legacy tab/pager setup. Null = the legacy flow ran. */
    public SettingsPanel settingsController;

    /**
     * Banner loaded only in legacy mode and only for users without a purchase; onDestroy destroys
     * it and clears the field.
     */
    public AdView bannerAd;



    /**
     * Clears any parked ad-close callback before deciding how to leave. A null or empty
     * FROM_ACTIVITY extra just finishes. The value "Firebase" starts HomeScreen and then finishes.
     * Any other value just finishes.
     */
    public final void exitScreen(){

        InterstitialAdManager.pendingCloseCallback = null;
        String strCalledFrom = getIntent().getStringExtra("FROM_ACTIVITY");
        if((null == strCalledFrom) || strCalledFrom.equals("") || strCalledFrom.isEmpty()) {
            finish();
        }else{

            if(strCalledFrom.equals("Firebase")){
                Intent iFirebase = new Intent(getApplicationContext(), HomeScreen.class);
                // CLEAR_TASK together with NEW_TASK replaces the whole existing task with
                // HomeScreen, so finishing this screen does not leave the user with an empty back
                // stack.
                iFirebase.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(iFirebase);

            }

            finish();

        }
    }

    /*
     * Handle the back key press
     */
    @Override public final void onBackPressed() {
        // v2: back steps up one section before leaving the screen.
        if (settingsController != null) {
            // A showing dialog is only dismissed.
            if (settingsController.importExportSheet != null
                    && settingsController.importExportSheet.isShowing()) {
                // While the import/export sheet is showing, back only dismisses it and leaves the
                // current section unchanged.
                settingsController.importExportSheet.dismiss();
                return;
            }

            // Section numbers used here are 4 for account, 5 and 6 for import/export, 7 for
            // language and 0 for the root list. While importExportSection.busy is set, back is
            // ignored in 5 and 6, and section 6 steps back to 5. The remaining branches run only
            // on non-tablets, so a tablet in v2 falls through to the ad and exit path below.
            // Trace: on a phone in section 5, with no purchase and impexp_exit_ad true, the action
            // is parked behind an interstitial.
            int section = settingsController.currentSection;
            if ((section == 5 || section == 6) && settingsController.importExportSection != null
                    && settingsController.importExportSection.busy) {
                // import/export page is busy; ignore
                return;
            } else if (section == 6) {
                settingsController.showSection(5);
                return;
            } else if (!settingsController.isTablet) {
                if (section == 5) {
                    // One action object serves both paths: it is handed to the parked callback for
                    // when the ad closes, or run directly when no ad is shown.
                    DeferredActionRunnable2 action = new DeferredActionRunnable2(settingsController, 4);
                    if (!PrayerSettings.purchased) {
                        boolean exitAd = true;
                        // If reading the remote flag throws, exitAd keeps its default of true, so
                        // the ad is still attempted.
                        try { exitAd = RemoteConfig.getBoolean("impexp_exit_ad", true); } catch (Exception ignored) { }
                        if (exitAd) {
                            InterstitialAdManager.pendingCloseCallback =
                                    new c_2(action, 8);
                            // A false return means no interstitial was shown. The parked callback
                            // is cleared so it cannot fire later, and the action runs at once.
                            if (!InterstitialAdManager.tryShowOnBackPress(settingsController.activity, settingsController.activity)) {
                                InterstitialAdManager.pendingCloseCallback = null; action.run(); }
                            return;
                        }
                    }
                    action.run();
                    return;
                }
                if (section == 4) { // Account section: a back press within the load window skips the ad.
                    // The ad is skipped when a load time was recorded (positive) and
                    // AccountSheet.lastTime is at or after it. Example: load time 1000 and
                    // lastTime 1200 go straight to section 0. A lastTime of 800, or a load time of
                    // 0, takes the ad path instead.
                    if (AccountSheet.lastTime >= settingsController.lastAccountLoadTime
                            && settingsController.lastAccountLoadTime > 0L) {
                        settingsController.showSection(0);
                        return;
                    }
                    boolean exitAd = true;
                    // As above, a remote config failure leaves the ad enabled.
                    try { exitAd = RemoteConfig.getBoolean("account_exit_ad", true); } catch (Exception ignored) { }
                    if (exitAd) settingsController.runAfterInterstitial(new TaskRunnable2(settingsController, 7));
                    else settingsController.showSection(0);
                    return;
                }
                if (section == 7) { // Language section
                    // Premium users leave the language section without an interstitial.
                    if (PrayerSettings.purchased) { settingsController.showSection(0); return; } // Premium: no ad
                    InterstitialAdManager.pendingCloseCallback = new ActivityCallback(settingsController, 2);
                    // Same pattern as import/export: if no ad is shown, the callback is cleared
                    // and section 0 is shown directly.
                    if (!InterstitialAdManager.tryShowOnBackPress(settingsController.activity, settingsController.activity)) {
                        InterstitialAdManager.pendingCloseCallback = null;
                        settingsController.showSection(0);
                    }
                    return;
                }
                // Any other non-root section returns to the list without an ad; only section 0
                // continues to the exit path.
                if (section != 0) { settingsController.showSection(0); return; }
                // v2 root list - fall through to ad / exit
            }

        }

        // Obtains the PrayerSettings instance before the static purchased flag is read.
        PrayerSettings.getInstance(Settingview.this);
        if (!PrayerSettings.purchased) {
            // The exit is deferred until the interstitial closes; if tryShowOnBackPress shows
            // nothing, exitScreen runs immediately instead.
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override public void onAdClosed() {
                    exitScreen();
                }
            };
            if (!InterstitialAdManager.tryShowOnBackPress(this, this)) {
                exitScreen();
            }
        } else {
            exitScreen();
        }

    }


    /**
     * Handles legacy header taps by comparing the tapped id with each row's id. Back reuses
     * onBackPressed. Rate opens the store listing. No-ads shows an interstitial before opening the
     * upgrade screen.
     */
    @Override
    public void onClick(View buttonView) {

        int buttonId = buttonView.getId();

        if(buttonId == backLayout.getId())
        {
            this.onBackPressed();
        }
        else if(buttonId == aboutUsLayout.getId())
        {
            // no action
        }
        else if(buttonId == rateUsLayout.getId())
        {
            final Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "market://details?id=" + this.getPackageName()));
            // Pinning the store package makes startActivity throw ActivityNotFoundException when
            // that app is missing, which falls back to the web listing.
            rateIntent.setPackage("com.android.vending");
            try {
                startActivity(rateIntent);
            } catch (ActivityNotFoundException anf) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/details?id=" + this.getPackageName())));
            }
        }
        else if(buttonId == noAdLayout.getId())
        {
            // The upgrade screen opens either from the ad-close callback or directly when
            // tryShowInterstitial reports that no ad was shown.
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override public void onAdClosed() {
                    startActivity(new Intent(getApplicationContext(), UpgradeInAppActivity.class));
                }
            };
            if (!InterstitialAdManager.tryShowInterstitial(this, this)) {
                startActivity(new Intent(getApplicationContext(), UpgradeInAppActivity.class));
            }
        }

    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (settingsController != null) {
            // In v2, every regain of window focus refreshes the controller, as well as onResume.
            if (hasFocus) settingsController.refreshOnResume();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        // The flag is written even when false, so a restored legacy instance stays legacy whatever
        // checkPremium would now return.
        out.putBoolean("settings_v2_mode", settingsController != null);
        if (settingsController != null) {
            // These four keys are read back in onCreate, with defaults 0, 0L, 0 and false when
            // absent.
            out.putInt("settings_v2_page", settingsController.currentSection);
            out.putLong("settings_v2_account_at", settingsController.lastAccountLoadTime);
            out.putInt("settings_v2_impexp_from", settingsController.lastClickedRow);
            out.putBoolean("settings_v2_impexp_finish", settingsController.needsRefresh);
        }
    }

    @Override
    public final void onDestroy() {
        // Releases v2 resources before super.onDestroy; each risky step catches Throwable so one
        // failure does not skip the rest.
        if (settingsController != null) {
            if (settingsController.adView != null) {
                try { settingsController.adView.destroy(); } catch (Throwable ignored) { }
                settingsController.adView = null;
            }
            // Empties the ad placeholder frame so no ad view stays attached to this destroyed
            // activity.
            try { settingsController.activity.<FrameLayout>findViewById(R.id.fl_adplaceholder).removeAllViews(); }
            catch (Throwable ignored) { }
            if (settingsController.languageSection != null) {
                // Both language dialogs are dismissed through AdDisposer and their references
                // nulled.
                AdDisposer.dismiss(settingsController.languageSection.dialog);
                AdDisposer.dismiss(settingsController.languageSection.switchDialog);
                settingsController.languageSection.dialog = null;
                settingsController.languageSection.switchDialog = null; }
            try { if (settingsController.importExportSheet != null) settingsController.importExportSheet.dismiss(); }
            catch (Throwable ignored) { }
            // Drops any callback parked by a back press, so an ad closing later does not call into
            // this destroyed screen.
            InterstitialAdManager.pendingCloseCallback = null;
        }
        if (bannerAd != null) {
            // The legacy banner is destroyed and the field cleared.
            bannerAd.destroy(); bannerAd = null; }
        super.onDestroy();
    }

    @Override public final void onResume() {
        super.onResume();
        // Refreshes the v2 controller on every resume; while the account section is open, it also
        // calls throttleCloudRefresh with 3000 ms.
        if (settingsController != null) { settingsController.refreshOnResume();
            // Account section: refresh shortly after returning to the screen.
            if (settingsController.currentSection == 4)
                settingsController.throttleCloudRefresh(3000L);
        } }

    @Override
    public final void attachBaseContext(Context newBase) {

        // Wraps the base context with the app language so resources resolve in that language from
        // the first lookup in onCreate.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // A saved "settings_v2_mode" key wins over WallpaperThemes.checkPremium(), which is
        // consulted only on a fresh start or when the key is absent.
        super.onCreate(savedInstanceState);

        /* Settings v2 gate. Restored instances keep the mode saved at first
         * launch; fresh starts ask WallpaperThemes.checkPremium(). */
        final boolean settingsV2 = savedInstanceState != null && savedInstanceState.containsKey("settings_v2_mode")
                ? savedInstanceState.getBoolean("settings_v2_mode")
                : WallpaperThemes.checkPremium();
        if (settingsV2) {
            // Load the prayer settings before the v2 screens read them.
            PrayerSettings.getInstance(this);
            // loadSettings runs after getInstance has created the instance the v2 screens read.
            PrayerSettings.loadSettings();
            this.settingsController = new SettingsPanel(this);
            setContentView(R.layout.settings_v2);
            SettingsPanel controller = this.settingsController;
            controller.importExportSection = new ImportExportPage(controller, this);
            controller.languageSection = new LanguagePicker(controller, this);
            // The import/export result launcher is registered once, here.
            final ImportExportPage importExport = controller.importExportSection;
            // The result launcher is registered in onCreate because AndroidX requires
            // registerForActivityResult before the activity reaches STARTED.
            importExport.pickLauncher = importExport.activity.registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new s_2(importExport));
            // A static weak reference lets other code reach this page without keeping it, and the
            // activity it holds, reachable.
            ImportExportPage.instance = new WeakReference<ImportExportPage>(importExport);
            // Posting to the decor view runs PageTask after the current onCreate work has finished
            // on the main thread.
            importExport.activity.getWindow().getDecorView().post(new PageTask(importExport, 10));
            if (savedInstanceState != null) {
                // Restores the saved v2 state; the sections are then checked below against the
                // current remote flags.
                controller.currentSection = savedInstanceState.getInt("settings_v2_page", 0);
                controller.lastAccountLoadTime = savedInstanceState.getLong("settings_v2_account_at", 0L);
                controller.lastClickedRow = savedInstanceState.getInt("settings_v2_impexp_from", 0);
                controller.needsRefresh = savedInstanceState.getBoolean("settings_v2_impexp_finish", false);
            }
            // Import/export sections fall back to the list when the new import/export is off.
            if ((controller.currentSection == 5
                    || controller.currentSection == 6) && !ImportLauncher.useNewImportExport()) {
                controller.currentSection = 0;
            }
            // The language section falls back to the list when "language_v2" is off.
            if (controller.currentSection == 7) {
                boolean languageOn = true;
                // A remote config failure keeps the language section on.
                try { languageOn = RemoteConfig.getBoolean("language_v2", true); } catch (Exception ignored) { }
                if (!languageOn) controller.currentSection = 0;
            }
            // The tag lookup stops a second SettingMoreFragment from being added after recreation,
            // when the fragment manager has already restored the first one.
            if (getSupportFragmentManager().findFragmentByTag("settings_v2_legacy") == null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                SettingMoreFragment fragment = new SettingMoreFragment();
                FragmentTransactionRecord transaction = new FragmentTransactionRecord(fragmentManager);
                transaction.addFragment(R.id.flSettingsV2Legacy, fragment, "settings_v2_legacy", 1);
                transaction.commitTransaction();
            }

            // Open the account section on request, consumed on first create only.
            if (savedInstanceState == null && getIntent() != null
                    && getIntent().getBooleanExtra("sv2_open_account", false)
                    && AccountUtils.isAccountEnabled()) {
                controller.currentSection = 4; }
            // A disabled account section degrades to the list.
            if (controller.currentSection == 4 && !AccountUtils.isAccountEnabled()) controller.currentSection = 0;
            // Only a fresh entry stamps the account load time.
            if (controller.currentSection == 4) {
                // loadAccount is given 900000 ms (15 minutes). A restored positive load time is
                // kept, and only a fresh entry stamps the current time; restored 5000 stays 5000,
                // while 0 becomes now.
                if (controller.lastAccountLoadTime > 0L) controller.loadAccount(900000L);
                else { controller.lastAccountLoadTime = System.currentTimeMillis();
                    controller.loadAccount(900000L); }
            }
            // Open import/export on request, consumed on first create only.
            boolean openImpExp = savedInstanceState == null && getIntent() != null
                    && getIntent().getBooleanExtra("sv2_open_import_export", false);
            File importTarget = null;
            if (openImpExp && ImportLauncher.useNewImportExport()) {
                // Opens import/export at row 0 with the refresh flag set.
                controller.currentSection = 5;
                controller.lastClickedRow = 0;
                controller.needsRefresh = true;
                // Consume the pending import path (valid for one minute) and
                // resolve it against the backup files by canonical path.
                Context applicationContext = getApplicationContext();
                // Synchronized consume; the File resolve (I/O) stays outside the lock.
                String pendingImport;
                // The path is read and cleared together under the class lock, so only one consumer
                // gets it. It is kept only if pendingTime is under 60000 ms old: 30 s old is kept,
                // while 90 s old is dropped but still cleared.
                synchronized (ImportLauncher.class) {
                    pendingImport = ImportLauncher.pendingPath;
                    boolean pendingFresh = System.currentTimeMillis() - ImportLauncher.pendingTime < 60000L;
                    ImportLauncher.pendingPath = null;
                    if (!pendingFresh) pendingImport = null;
                }
                if (pendingImport != null) {
                    try {
                        // Matching on canonical paths lets different spellings of the same file
                        // compare equal. No match, or any exception, leaves importTarget null.
                        String key = new File(pendingImport).getCanonicalPath();
                        for (File f : BackupFiles.listBackupFiles(applicationContext)) {
                            if (f.getCanonicalPath().equals(key)) { importTarget = f; break; } }
                    } catch (Exception ignored) { }
                }
            }
            // Builds the screen once the section and flags are final.
            controller.rebuildScreen();
            // With the old import/export, section 5 is posted for after the rebuild; otherwise a
            // matched backup file is handed to a posted MultiActionRunnable.
            if (openImpExp && !ImportLauncher.useNewImportExport()) {
                controller.activity.getWindow().getDecorView().post(new DeferredActionRunnable(
                        controller, 5)); }
            else if (importTarget != null) {
                controller.activity.getWindow().getDecorView().post(new MultiActionRunnable(2, controller, importTarget));
            }
            // Analytics failures are swallowed so they cannot stop the v2 screen from opening.
            try {
                Bundle params = new Bundle();
                params.putString("screen_name", "Settingview");
                FirebaseAnalytics.getInstance(this).logEvent("AND_" + "Settingview", params);
            } catch (Throwable ignored) { }
            // Returning here skips all legacy view setup.
            return;
        }

        // Legacy mode starts here, with the hadithview layout and its pager.
        setContentView(R.layout.hadithview);

        /*
         * Setting the Firebase Analytics
         */
        FirebaseAnalytics fireBase = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("screen_name", "Settingview");
        fireBase.logEvent("AND_Settingview", params);

        titles = new CharSequence[pageCount];

        titles[0] = getResources().getString(R.string.settings);
        titles[1] = getResources().getString(R.string.wallpaper);
        // The wallpaper tab is enabled only for languageType 1, 8 or 9; the flag is passed to both
        // the adapter and the posted scroll runnable.
        boolean canShowWallPapers = false;
        if(PrayerSettings.getInstance(this) != null){
            if(PrayerSettings.languageType == 1 ||
                    PrayerSettings.languageType == 8 ||
                    PrayerSettings.languageType == 9){
                canShowWallPapers = true;
            }
        }

        contentLayout = findViewById(R.id.relativeLayout45);
        actionBar = findViewById(R.id.calendarActionBar);
        noAdLayout = findViewById(R.id.rlNoAd);
        likeLayout = findViewById(R.id.rllike);
        lockLayout = findViewById(R.id.rllock);
        aboutUsLayout = findViewById(R.id.rlaboutus);
        rateUsLayout = findViewById(R.id.rlRateus);
        backLayout = findViewById(R.id.rlbackview);
        titleText = findViewById(R.id.lbltitle);
        nativeAdContainer = findViewById(R.id.llForNative);

        // Rate stays INVISIBLE, keeping its space, while like, lock and about use GONE.
        rateUsLayout.setVisibility(View.INVISIBLE);
        likeLayout.setVisibility(View.GONE);
        lockLayout.setVisibility(View.GONE);
        aboutUsLayout.setVisibility(View.GONE);
        titleText .setText(getResources().getString(R.string.settings));

        // Assiging the Array with Fragmemnts in the Pager Adapter
        pager = findViewById(R.id.pager);
        PagerTitleAdapter adapter =  new PagerTitleAdapter(getSupportFragmentManager(), titles, pageCount, canShowWallPapers);
        pager.setAdapter(adapter);


        //Instatializing the SlidingTapLayout

        //Tab settings
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setDistributeEvenly(true);
        tabLayout.setSelectedIndicatorColors(Color.parseColor("#444343"));
        tabLayout.setViewPager(pager);

        // Posted so the runnable runs after the pager and tabs have been attached and laid out.
        pager.post(new SettingsTabScrollRunnable(this, canShowWallPapers));

        if(PrayerSettings.purchased){
            // The no-ads row is hidden for users who have purchased.
            noAdLayout.setVisibility(View.GONE);
        }else{
            noAdLayout.setVisibility(View.VISIBLE);
        }

        noAdLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        rateUsLayout.setOnClickListener(this);

        /* Apply the locale's layout direction to the settings screen. */
        int dir = TextUtils.getLayoutDirectionFromLocale(
                getResources().getConfiguration().getLocales().get(0));
        if (contentLayout != null) {
            ViewCompat.setLayoutDirection(contentLayout, dir);
        }
        if (actionBar != null) {
            // The action bar gets the direction on its whole subtree, then a posted
            // SettingsRefreshTask receives the same direction.
            applyLayoutDirectionRecursive(actionBar, dir);

            actionBar.post(new SettingsRefreshTask(this, dir));
        }
        // Apply the direction to the header items.
        applyLayoutDirection(backLayout, dir);
        // Each header view is also set individually; null views are skipped inside
        // applyLayoutDirection.
        applyLayoutDirection(titleText, dir);
        applyLayoutDirection(noAdLayout, dir);
        applyLayoutDirection(likeLayout, dir);
        applyLayoutDirection(lockLayout, dir);
        applyLayoutDirection(aboutUsLayout, dir);
        applyLayoutDirection(rateUsLayout, dir);
        // Force a layout/draw pass to pick up the new direction
        if (contentLayout != null) {
            // Forces a new layout and draw so the new direction takes effect.
            contentLayout.requestLayout();
            contentLayout.invalidate();
        }

        if(!PrayerSettings.purchased){
            nativeAdContainer.setVisibility(View.VISIBLE);
            // The returned AdView is kept in bannerAd so onDestroy can destroy it.
            bannerAd = BannerAdHelper.loadBanner(
                    this,
                    findViewById(R.id.fl_adplaceholder),
                    false,
                    true,
                    null
            );

        }else{

                nativeAdContainer.setVisibility(View.GONE);
        }
    }



    /**
     * Sets the layout direction of a single view and requests
     * a new layout and draw pass for it.
     */
    public static void applyLayoutDirection(View v, int dir) {
        // A null view is ignored, which lets callers pass views that findViewById did not find.
        if (v == null) return;
        ViewCompat.setLayoutDirection(v, dir);
        v.requestLayout();
        v.invalidate();
    }

    /**
     * Sets the layout direction on this view and all its descendants
     */
    public static void applyLayoutDirectionRecursive(View v, int dir) {
        // Walks the tree depth first, setting the direction on the parent before its children; a
        // non-group view stops the recursion.
        if (v == null) return;
        ViewCompat.setLayoutDirection(v, dir);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup vg = (android.view.ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++)
                applyLayoutDirectionRecursive(vg.getChildAt(i), dir);
        }
    }

}
