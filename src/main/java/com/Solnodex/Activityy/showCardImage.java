/*
 * Shows a grid of card background images and picks the image source from
 * CardSettings.cardsPosition. Position 6 or 7 uses a fixed array of drawable resource ids; any
 * other position uses thumbnail files from the stored media folder. When that folder is missing,
 * loadThumbs gives the adapter a two-entry placeholder list. showDownloadDialog, also reached
 * after storage permission is granted, starts a FileDownloadService task and hands this activity
 * to ShowCardImageDownloadCallback and ShowCardImageCancelDownloadListener. thumbState records the
 * last folder check, so onResume reloads the grid only when that check changes. A custom action
 * bar is inflated in onCreate and re-laid out on each resume, and ads appear only while
 * PrayerSettings.purchased is false.
 */
package com.Solnodex.Activityy;

import dramerex.PrefixJoin;
import dramerex.ListTailAndLog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.adapters.CardImageAdapter;
import app.adapters.ResourceImageAdapter;
import app.cards.handlers.ShowCardImageCancelDownloadListener;
import app.cards.handlers.ShowCardImageCloseClickListener;
import app.cards.handlers.ShowCardImageDownloadCallback;
import app.cards.handlers.ShowCardImageUpgradeClickListener;
import app.cards2.CardSettings;
import app.settings3.BannerAdHelper;
import app.settings3.ImageUtils;
import app.settings3.InfoPageLauncher;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;

import com.Selteria.rabbnaDuasChapterDetails;
import com.SydaTro.IslamicCalFree.R;
import com.pelmemex.FileDownloadService;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.utils.InterstitialAdManager;

import androidx.appcompat.app.ActionBar;
import base.BaseActivity;

import java.io.File;
import java.util.ArrayList;


public class showCardImage extends BaseActivity {

    public static final int NO_SELECTION = 0;
    /** Screen width in pixels, taken when the screen is created. */
    public static int w;
    /**
     * Holds 15 drawable ids: slot 0 is thumbimg0 and slots 1 to 14 are looked up by name in
     * onCreate.
     */
    public final int[] ramadanImages = new int[15];
    /**
     * Holds 12 drawable ids: slot 0 is thumbimg0 and slots 1 to 11 are looked up by name in
     * onCreate.
     */
    public final int[] eidImages = new int[12];
    /**
     * Rebuilt by each loadThumbs call; it holds either 97 thumbnail paths or the placeholder pair.
     */
    public ArrayList<String> imagePaths;
    public AdView bannerAd;
    public PrayerSettings settings;
    public View actionBarView;
    public GridView cardGrid;
    public androidx.appcompat.app.AlertDialog downloadDialog;
    public ProgressDialog progressDialog;
    /**
     * Set to false each time a download starts; nothing in this class sets it to true.
     */
    public boolean downloadCancelled;
    /**
     * Built once by checkThumbsDownloaded and then reused, so a later change to the stored media
     * path is not picked up.
     */
    public File thumbDir;
    //1 = downloaded, 0 = not downloaded, -1 = not checked yet
    public int thumbState = -1;
    /**
     * The current download, cleared before each new one is created.
     */
    public FileDownloadService.ProgressReceiver downloadTask = null;
    public AlertDialog alertDialog = null;

    /**
     * Null-tolerant, so findViewById results for ids the inflated layout lacks can be passed in
     * directly.
     */
    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public final void attachBaseContext(Context base) {
        // Wraps the base context with the app language before the activity attaches it, so strings
        // fetched through this activity use that locale.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(base));
    }

    /**
     * The confirmation dialog is built only once and cached in downloadDialog, so later calls show
     * the same dialog again; onDestroy clears the cache.
     */
    public final void showDownloadDialog() {
        if (downloadDialog == null) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setTitle(getString(top.defaults.colorpicker.R.string.app_name));
            builder.setMessage(getString(R.string.want_to_download_msg_for_card));
            builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    showCardImage activity = showCardImage.this;

                    // Cleared before the new task is created, so a failed creation leaves null
                    // here rather than the previous task.
                    activity.downloadTask = null;

                    if (activity.progressDialog != null) {
                        activity.progressDialog = null;
                    }

                    // A fresh progress dialog is made for each download. Back presses and outside
                    // touches cannot cancel it, so its negative button is the only way to stop it
                    // from the dialog.
                    activity.progressDialog = new ProgressDialog(activity);
                    activity.progressDialog.setMessage(activity.getResources().getString(R.string.loading));
                    activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    activity.progressDialog.setCancelable(false);
                    // Reset before the cancel button and the task exist, so a cancel from an
                    // earlier download does not carry over.
                    activity.downloadCancelled = false;

                    activity.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getResources().getString(R.string.cancel), new ShowCardImageCancelDownloadListener(activity));

                    Dialog dialog = activity.progressDialog;
                    if (dialog != null) {
                        dialog.show();
                    }

                    try {
                        String storedMediaDir = rabbnaDuasChapterDetails.storedMediaPath;

                        FileDownloadService.DownloadDetails details =
                                new FileDownloadService.DownloadDetails(
                                        "https://appdata.example/thumb_cards.zip",
                                        storedMediaDir,
                                        true
                                );

                        // Both the callback and the cancel listener receive this activity, and the
                        // progress dialog is already showing when the task starts.
                        activity.downloadTask =
                                FileDownloadService.ProgressReceiver.create(
                                        details,
                                        new ShowCardImageDownloadCallback(activity)
                                );

                        activity.downloadTask.start(activity);
                    } catch (Exception e) {

                    }

                    // Dismissing the confirmation dialog keeps it cached, so it can be shown again
                    // later.
                    dialogInterface.dismiss();
                }
            });

            builder.setNegativeButton(getString(R.string.no), new DismissDialogListener());
            downloadDialog = builder.create();
        }
        downloadDialog.show();
    }

    /**
     * Returns whether the thumb_cards folder exists and records the answer in thumbState as 1 or
     * 0; this is the only place thumbState leaves its initial -1.
     */
    public final boolean checkThumbsDownloaded() {
        if (thumbDir == null) {
            String storedMediaDir = rabbnaDuasChapterDetails.storedMediaPath;
            // The path is built by ListTailAndLog.append from the stored media path and
            // "/thumb_cards".
            thumbDir = new File(ListTailAndLog.append(new StringBuilder(), storedMediaDir, "/thumb_cards"));
        }
        boolean exists = thumbDir.exists();
        thumbState = exists ? 1 : 0;
        return exists;
    }

    public final void loadThumbs() {
        imagePaths = new ArrayList<>();
        // Without the folder, the list gets the placeholder pair "0" and "downloadRequired"
        // instead of file paths.
        if (!checkThumbsDownloaded()) {
            imagePaths.add("0");
            imagePaths.add("downloadRequired");
        } else {
            // The bound is inclusive: 0 to 96 gives 97 paths, thumbimg0.jpg to thumbimg96.jpg, and
            // none is checked for existence.
            for (int i = 0; i <= 96; i++) {
                imagePaths.add(thumbDir.getPath() + "/thumbimg" + i + ".jpg");
            }
        }
        GridView gridView = this.cardGrid;
        ArrayList<String> arrayList = imagePaths;
        // The folder is checked a second time, so thumbState and the adapter's downloaded flag
        // both reflect this later check.
        boolean checkThumbsDownloaded = checkThumbsDownloaded();
        CardImageAdapter cardImageAdapter = new CardImageAdapter();
        cardImageAdapter.downloaded = false;
        cardImageAdapter.activity = this;
        cardImageAdapter.inflater = (LayoutInflater) getSystemService("layout_inflater");
        cardImageAdapter.imagePaths = arrayList;
        cardImageAdapter.downloaded = checkThumbsDownloaded;
        // The shared image loader is set up on first use, before the grid asks the adapter for
        // views.
        if (ImageUtils.imageLoader == null) {
            ImageUtils.initImageLoader(this);
        }
        gridView.setAdapter(cardImageAdapter);
    }

    /**
     * Rebuilds the custom bar's main row. It can run on every resume because removeAllViews clears
     * the row before the three containers are re-added, so no child is added twice.
     */
    public final void applyActionBarLayout() {
        if (this.actionBarView != null) {
            RelativeLayout relativeLayout = (RelativeLayout) this.actionBarView.findViewById(R.id.rlNoAd);
            if (relativeLayout != null) {
                // The upgrade button shows only while not purchased, and this is re-evaluated on
                // each call.
                relativeLayout.setVisibility(PrayerSettings.purchased.booleanValue() ? View.GONE : View.VISIBLE);
            }
            LinearLayout linearLayout = (LinearLayout) this.actionBarView.findViewById(R.id.actionBarMainRow);
            LinearLayout linearLayout2 = (LinearLayout) this.actionBarView.findViewById(R.id.startActionsContainer);
            View findViewById = this.actionBarView.findViewById(R.id.actionBarCenterContainer);
            LinearLayout linearLayout4 = (LinearLayout) this.actionBarView.findViewById(R.id.endActionsContainer);
            TextView textView = (TextView) this.actionBarView.findViewById(R.id.lbltitle);
            // Nothing is rearranged unless all four containers exist; the title is optional.
            if (linearLayout != null && linearLayout2 != null && findViewById != null && linearLayout4 != null) {
                int i2 = PrayerSettings.languageType;
                // z is true only for languageType 1, 8 or 9, and it selects the mirrored
                // arrangement below.
                boolean z = i2 == 1 || i2 == 8 || i2 == 9;
                // The bar, the row and both side containers are forced to LTR, so the order in
                // which children are added alone decides left and right.
                this.actionBarView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                linearLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                linearLayout2.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                linearLayout4.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                // i3 is 1 when z and 0 otherwise, matching View.LAYOUT_DIRECTION_RTL and
                // LAYOUT_DIRECTION_LTR, so only the centre and the title follow z.
                int i3 = z ? 1 : 0;
                findViewById.setLayoutDirection(i3);
                if (textView != null) {
                    textView.setLayoutDirection(i3);
                    textView.setTextDirection(i3 != 0 ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout2.getLayoutParams();
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) findViewById.getLayoutParams();
                LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) linearLayout4.getLayoutParams();
                // Each side container gets a fixed 50 dp width converted to pixels; at density 2.0
                // that is 100 px. With weight 0, neither grows.
                int i4 = Math.round(50 * getResources().getDisplayMetrics().density);
                layoutParams.width = i4;
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.weight = 0.0f;
                layoutParams3.width = i4;
                layoutParams3.height = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams3.weight = 0.0f;
                // Width 0 with weight 1 lets the centre take all the space left after the two 50
                // dp sides.
                layoutParams2.width = 0;
                layoutParams2.height = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams2.weight = 1.0f;
                // Each side container aligns its content toward the outer edge of the position it
                // is given below.
                if (z) {
                    linearLayout2.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    linearLayout4.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                } else {
                    linearLayout2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    linearLayout4.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                }
                // When z, the end container goes on the left and the start container on the right;
                // otherwise start is on the left.
                linearLayout.removeAllViews();
                if (z) {
                    linearLayout.addView(linearLayout4, layoutParams3);
                    linearLayout.addView(findViewById, layoutParams2);
                    linearLayout.addView(linearLayout2, layoutParams);
                } else {
                    linearLayout.addView(linearLayout2, layoutParams);
                    linearLayout.addView(findViewById, layoutParams2);
                    linearLayout.addView(linearLayout4, layoutParams3);
                }
                if (textView != null) {
                    textView.setGravity(Gravity.CENTER);
                }
                // Both the row and the bar request layout, because their params were changed in
                // place and their children re-added.
                linearLayout.requestLayout();
                this.actionBarView.requestLayout();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        PrayerSettings.getInstance(this);
        // Purchasing users skip the ad and leave at once.
        if (!PrayerSettings.purchased) {
            // The callback is stored before tryShowOnBackPress, so when an ad is shown the same
            // reset and finish run after it closes instead of here.
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public final void onAdClosed() {
                    CardSettings.prefsEditor.putBoolean("isversetext", false);
                    InfoPageLauncher.enabled = Boolean.FALSE;
                    CardSettings.prefsEditor.commit();
                    showCardImage.this.finish();
                }
            };

            boolean shown = InterstitialAdManager.tryShowOnBackPress(this, this);
            // When no ad is shown, the reset and finish run immediately, so every path clears
            // isversetext, disables InfoPageLauncher and finishes.
            if (!shown) {
                CardSettings.prefsEditor.putBoolean("isversetext", false);
                InfoPageLauncher.enabled = Boolean.FALSE;
                CardSettings.prefsEditor.commit();
                finish();
            }
            return;
        }
        CardSettings.prefsEditor.putBoolean("isversetext", false);
        InfoPageLauncher.enabled = Boolean.FALSE;
        CardSettings.prefsEditor.commit();
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.showcardimage);

        settings = PrayerSettings.getInstance(getApplicationContext());

        PrayerSettings.loadSettings();

        Typeface.createFromAsset(getAssets(), "card_fonts/Inter-ExtraLight.ttf");

        // Without a support action bar, the custom bar setup is skipped, actionBarView stays null
        // and applyActionBarLayout then does nothing.
        ActionBar actionBarController = getSupportActionBar();
        if (actionBarController != null) {
            actionBarController.setDisplayShowHomeEnabled(false);

            actionBarController.setDisplayShowTitleEnabled(false);

            actionBarController.setDisplayUseLogoEnabled(false);

            actionBarView = LayoutInflater.from(this).inflate(R.layout.calenderactionbar, null);

            TextView lblTitle = (TextView) actionBarView.findViewById(R.id.lbltitle);
            RelativeLayout rlBack = (RelativeLayout) actionBarView.findViewById(R.id.rlbackview);
            RelativeLayout rlNoAd = (RelativeLayout) actionBarView.findViewById(R.id.rlNoAd);

            // These entries of the shared action bar layout are not used on this screen; hideView
            // tolerates ids the layout lacks.
            hideView(actionBarView.findViewById(R.id.rlHome));
            hideView(actionBarView.findViewById(R.id.btnhome));
            hideView(actionBarView.findViewById(R.id.rlprayercal));
            hideView(actionBarView.findViewById(R.id.rlRateus));

            hideView(actionBarView.findViewById(R.id.rlNoAdss));
            hideView(actionBarView.findViewById(R.id.rlNoAds));
            hideView(actionBarView.findViewById(R.id.rllike));
            hideView(actionBarView.findViewById(R.id.rllock));
            hideView(actionBarView.findViewById(R.id.rlaboutus));
            hideView(actionBarView.findViewById(R.id.rlQuranText));

            if (lblTitle != null) {
                lblTitle.setText(getResources().getString(R.string.bgselect));
            }

            if (rlBack != null) {
                rlBack.setVisibility(View.VISIBLE);
                rlBack.setOnClickListener(new ShowCardImageCloseClickListener(this));
            }

            if (rlNoAd != null) {
                rlNoAd.setOnClickListener(new ShowCardImageUpgradeClickListener(this));
            }

            // The layout is arranged before the view is handed to the action bar, and onResume
            // repeats it.
            applyActionBarLayout();

            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            actionBarController.setCustomView(actionBarView, layoutParams);

            actionBarController.setDisplayShowCustomEnabled(true);

            // The parent exists only after setCustomView and setDisplayShowCustomEnabled, which is why the insets
            // are cleared here and not earlier.
            View parent = (View) actionBarView.getParent();
            if (parent instanceof Toolbar) {
                Toolbar tb = (Toolbar) parent;

                tb.setPadding(0, 0, 0, 0);

                // Clear the toolbar's content insets so the custom view fills it
                tb.setContentInsetsAbsolute(0, 0);
            }
        }

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle1 = new Bundle();
        bundle1.putString("screen_name", "showCardImage");
        firebaseAnalytics.logEvent("AND_showCardImage", bundle1);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Only the width is kept, and it is stored in the static w.
        w = displayMetrics.widthPixels;

        this.cardGrid = (GridView) findViewById(R.id.gridviewimage);
        // getIdentifier returns 0 when no resource has the name, so a missing drawable leaves 0 in
        // that slot.
        int thumbId = getResources().getIdentifier("drawable/thumbimg0", null, getPackageName());
        this.ramadanImages[0] = thumbId;
        for (int i2 = 1; i2 < 15; i2++) {
            this.ramadanImages[i2] = getResources().getIdentifier(PrefixJoin.prefixed(i2, "drawable/ramadan"), null, getPackageName());
        }
        int thumbId2 = getResources().getIdentifier("drawable/thumbimg0", null, getPackageName());
        this.eidImages[0] = thumbId2;
        for (int i2 = 1; i2 < 12; i2++) {
            this.eidImages[i2] = getResources().getIdentifier(PrefixJoin.prefixed(i2, "drawable/eid"), null, getPackageName());
        }
        // Card settings must be loaded before cardsPosition is read to choose the adapter.
        CardSettings.loadSettings(this);
        int i3 = CardSettings.cardsPosition;
        // Position 6 shows ramadanImages and 7 shows eidImages from resources; any other position
        // goes through loadThumbs and the downloaded files.
        if (i3 == 6) {
            this.cardGrid.setAdapter(new ResourceImageAdapter(this, this, this.ramadanImages));
        } else if (i3 == 7) {
            this.cardGrid.setAdapter(new ResourceImageAdapter(this, this, this.eidImages));
        } else {
            loadThumbs();
        }
        // On API 35 and above the grid gets a 110 px top margin; below that, the margin from the
        // layout is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.cardGrid.getLayoutParams();
            marginLayoutParams.topMargin = 110;
            this.cardGrid.setLayoutParams(marginLayoutParams);


            System.out.println("DATA>>>>>> " + Build.VERSION.SDK_INT);
        }
        // Purchased users get the native ad container hidden and no banner, so bannerAd stays
        // null, which onDestroy allows for.
        if (PrayerSettings.purchased) {
            ((LinearLayout) findViewById(R.id.llForNative)).setVisibility(View.GONE);
            return;
        }
        ((LinearLayout) findViewById(R.id.llForNative)).setVisibility(View.VISIBLE);
        // The returned banner is kept so onDestroy can destroy it.
        this.bannerAd = BannerAdHelper.loadBanner(this, (FrameLayout) findViewById(R.id.fl_adplaceholder), false, true, null);
    }

    @Override
    public final void onDestroy() {
        // Tears down the banner and all three dialogs and nulls each reference. Dismiss failures
        // are ignored, so the remaining steps and super.onDestroy still run.
        AdView adView = this.bannerAd;
        if (adView != null) {
            adView.destroy();
            this.bannerAd = null;
        }
        if (this.progressDialog != null) {
            try {
                this.progressDialog.dismiss();
            } catch (Exception unused) {
            }
        }
        this.progressDialog = null;

        if (downloadDialog != null) {
            try {
                downloadDialog.dismiss();
            } catch (Exception e) {
            }
        }
        downloadDialog = null;

        if (alertDialog != null) {
            try {
                alertDialog.dismiss();
            } catch (Exception e) {
            }
        }
        alertDialog = null;
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // 5000 must match the request code used when storage permission was asked for. An empty
        // result array counts as a denial.
        if (i == 5000) {
            if (iArr.length > 0 && iArr[0] == PackageManager.PERMISSION_GRANTED) {
                showDownloadDialog();
            } else {
                // A denial is stored with apply, which writes asynchronously, and the download
                // dialog is not shown.
                PrayerSettings.settingsEditor.putBoolean("keyIsStorageDeny", true);
                PrayerSettings.settingsEditor.apply();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (this.settings == null) {
            this.settings = PrayerSettings.getInstance(getApplicationContext());
        }

        // Settings are reloaded and the bar re-laid out on every resume, so a change to purchased
        // made elsewhere shows here.
        PrayerSettings.loadSettings();

        applyActionBarLayout();

        int cardsPosition = CardSettings.cardsPosition;
        // Only the thumbnail modes depend on the folder. The grid reloads only when the new check
        // differs from the recorded state, for example 0 before a download and 1 after it. Right
        // after onCreate the states match, so no second load happens.
        if (cardsPosition != 6 && cardsPosition != 7) {
            int oldState = thumbState;
            checkThumbsDownloaded();
            if (oldState != thumbState) {
                loadThumbs();
            }
        }
    }
}
