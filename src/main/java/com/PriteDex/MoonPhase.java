/*
 * Shows the moon for today's Hijri day, or hands off to MoonActivity when the remote flag is on.
 * onCreate builds a custom action bar and loads a banner for non-purchasers. It then waits for the
 * first layout pass that gives the moon image a size. At that point it renders a base moon into
 * moonImage and, except on Hijri day 14, a day-specific overlay into blackMoonImage.
 * layoutActionBar orders the bar's three slots by language direction and runs again on every
 * resume, and back navigation may pass through an interstitial before exitToHome finishes the
 * screen.
 */
package com.PriteDex;

import dramerex.PrefixJoin;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cards2.CardSettings;
import app.config.HijriOffset;
import app.config.RemoteConfig;
import app.settings3.BannerAdHelper;
import app.settings3.PrayerSettings;
import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.moon.MoonActivity;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.utils.InterstitialAdManager;
import hijri.HijriConverter;
import lunar.MoonImageRenderer;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class MoonPhase extends Activity {

    /**
     * Settings singleton from PrayerSettings.getInstance; onResume creates it if onCreate left
     * early, then reloads its settings.
     */
    public PrayerSettings appHelper;
    public FrameLayout adContainer;
    public AdView adView;
    public View actionBarView;
    public static final int zeroValue = 0;


    /**
     * Set once, on the first layout pass where the moon view has a nonzero size; while it stays
     * null the layout listener keeps trying, and after that later layout passes do nothing.
     */
    public Bitmap bitmap;
    public ImageView moonImage;
    public ImageView blackMoonImage;

    /**
     * Null-tolerant, so an action bar layout lacking one of the optional buttons is simply
     * skipped.
     */
    public static void hideView(View v) {
        if (v != null) v.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the custom bar's main row as start slot, title, end slot, reversed for
     * right-to-left languages. It returns early when no bar was inflated, as happens when the
     * action bar was null or onCreate redirected. The slot views must carry LinearLayout params
     * for the casts below.
     */
    public final void layoutActionBar(View actionBarView) {
        if (actionBarView == null) return;

        LinearLayout main = (LinearLayout) actionBarView.findViewById(R.id.actionBarMainRow);
        LinearLayout start = (LinearLayout) actionBarView.findViewById(R.id.startActionsContainer);
        View center = actionBarView.findViewById(R.id.actionBarCenterContainer);
        LinearLayout end = (LinearLayout) actionBarView.findViewById(R.id.endActionsContainer);
        TextView titleTv = (TextView) actionBarView.findViewById(R.id.lbltitle);

        // Any missing slot leaves the bar exactly as inflated; the title is optional and handled
        // separately.
        if (main == null || start == null || center == null || end == null) return;

        int themeChoice = PrayerSettings.languageType;
        // Language types 1, 8 and 9 are the only ones treated as right-to-left.
        boolean isRtl = (themeChoice == 1 || themeChoice == 8 || themeChoice == 9);

        // The row and side slots are pinned LTR so that the child order set below is the visual
        // order; only the center and the title follow the language, so the title text still reads
        // in its own direction.
        actionBarView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        main.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        start.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        end.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        center.setLayoutDirection(isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        if (titleTv != null) {
            titleTv.setLayoutDirection(isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            titleTv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

        LinearLayout.LayoutParams startParams = (LinearLayout.LayoutParams) start.getLayoutParams();
        LinearLayout.LayoutParams centerParams = (LinearLayout.LayoutParams) center.getLayoutParams();
        LinearLayout.LayoutParams endParams = (LinearLayout.LayoutParams) end.getLayoutParams();

        // Side slots are a fixed 50dp each with no weight, for example 100 px at density 2.0. The
        // center gets width 0 and weight 1, so it fills whatever remains.
        startParams.width = Math.round(50 * getResources().getDisplayMetrics().density);
        startParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        startParams.weight = 0;

        endParams.width = Math.round(50 * getResources().getDisplayMetrics().density);
        endParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        endParams.weight = 0;

        centerParams.width = 0;
        centerParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        centerParams.weight = 1f;

        // Re-adding works because removeAllViews detached the three slots from main. In RTL the
        // end slot goes first, mirroring the LTR order, and the fetched params are reapplied.
        main.removeAllViews();
        if (isRtl) {
            main.addView(end, endParams);
            main.addView(center, centerParams);
            main.addView(start, startParams);
        } else {
            main.addView(start, startParams);
            main.addView(center, centerParams);
            main.addView(end, endParams);
        }

        if (titleTv != null) {
            titleTv.setGravity(Gravity.CENTER);
        }

        main.requestLayout();
        actionBarView.requestLayout();
    }

    /**
     * Clears the pending ad callback first, so a later ad close can't trigger a second exit. Only
     * a launch tagged FROM_ACTIVITY "Firebase" starts HomeScreen in a fresh task; every other
     * origin, including a missing extra, just finishes.
     */
    public final void exitToHome() {
        InterstitialAdManager.pendingCloseCallback = null;

        String from = getIntent().getStringExtra("FROM_ACTIVITY");
        if (from == null || from.equals("") || from.isEmpty()) {
        } else {
            if (from.equals("Firebase")) {
                Intent intent1 = new Intent(getApplicationContext(), HomeScreen.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
            }
        }
        finish();
    }

    /**
     * Subscribers leave at once. Others register exitToHome as the close callback before asking
     * for an ad, so the exit happens after the ad closes; when tryShowOnBackPress returns false,
     * no ad is shown and the exit runs now.
     */
    @Override
    public final void onBackPressed() {
        PrayerSettings.getInstance(this);
        boolean isSubscribed = PrayerSettings.purchased;
        if (isSubscribed) {
            exitToHome();
        } else {
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    exitToHome();
                }
            };
            if (!InterstitialAdManager.tryShowOnBackPress(MoonPhase.this, MoonPhase.this))
                exitToHome();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the flag on, the intent extras are forwarded to MoonActivity with no transition
        // animation, and this screen finishes before setContentView. Its views and ad fields
        // therefore stay null, which onDestroy and layoutActionBar tolerate.
        if (RemoteConfig.isMoonEnabled()) {
            Intent moonV2 = new Intent(this, MoonActivity.class);
            if (getIntent() != null && getIntent().getExtras() != null) {
                moonV2.putExtras(getIntent().getExtras());
            }
            startActivity(moonV2);
            overridePendingTransition(0, 0);
            finish();
            return;
        }
        setContentView(R.layout.moonphase);
        appHelper = PrayerSettings.getInstance(this);
        appHelper.loadSettings();
        Typeface ExtraLight = Typeface.createFromAsset(getAssets(), "card_fonts/Inter-ExtraLight.ttf");
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater inflator = LayoutInflater.from(this);
            // Inflated with no parent; the ActionBar.LayoutParams passed to setCustomView make it
            // fill the bar.
            actionBarView = inflator.inflate(R.layout.actionbarview, null);
            TextView title = actionBarView.findViewById(R.id.lbltitle);
            RelativeLayout lpurchase = actionBarView.findViewById(R.id.rlNoAd);
            RelativeLayout lback = actionBarView.findViewById(R.id.rlbackview);
            hideView(actionBarView.findViewById(R.id.rlPrayerTimes));
            hideView(actionBarView.findViewById(R.id.rlPrayerTimes1));
            hideView(actionBarView.findViewById(R.id.rlprayercal));
            hideView(actionBarView.findViewById(R.id.rlsettingview));
            hideView(actionBarView.findViewById(R.id.rlNoAds));
            hideView(actionBarView.findViewById(R.id.btnsharetbl));
            if (title != null) {
                title.setText(getResources().getString(R.string.moonphase));
            }
            if (lpurchase != null) {
                // The upgrade button shows only to non-purchasers.
                lpurchase.setVisibility(PrayerSettings.purchased ? View.GONE : View.VISIBLE);
                lpurchase.setOnClickListener(new MoonUpgradeClickListener(this));
            }
            if (lback != null) {
                lback.setVisibility(View.VISIBLE);
                lback.setOnClickListener(new MoonPhaseBackListener(this));
            }
            layoutActionBar(actionBarView);
            actionBar.setCustomView(actionBarView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            actionBar.setDisplayShowCustomEnabled(true);
        }
        adContainer = findViewById(R.id.ad_container);
        // Purchasers get no banner and adView stays null; the native ad block is hidden instead.
        if (!PrayerSettings.purchased) {
            adView = BannerAdHelper.loadBanner(this, adContainer, false, false, null);
        } else {
            View nativeAdContainer = findViewById(R.id.llForNative);
            nativeAdContainer.setVisibility(View.GONE);
        }
        moonImage = (ImageView) findViewById(R.id.imgmoon);
        blackMoonImage = (ImageView) findViewById(R.id.imgmoonblack);
        // Measured sizes are zero until layout, so rendering waits for a global layout callback,
        // and the bitmap check limits it to one render. The listener stays registered, so later
        // layouts still call it but return at once.
        moonImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (bitmap == null) {
                    // The square side is the smaller of the view's measured width and height.
                    int size = Math.min(moonImage.getMeasuredWidth(), moonImage.getMeasuredHeight());
                    if (size > 0) {
                        bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                        MoonImageRenderer.getInstance().getClass();
                        Bitmap moonBitmap = MoonImageRenderer.renderMoon(size, size, MoonPhase.this, "moon_ns");
                        Calendar today = Calendar.getInstance();
                        Calendar cal = new GregorianCalendar();
                        // CardSettings is loaded here only if its prefs are still null.
                        if (CardSettings.prefs == null) {
                            CardSettings.loadSettings(MoonPhase.this);
                        }
                        // Any failure reading the country offset leaves it at 0 days.
                        int i_day = 0;
                        try {
                            i_day = HijriOffset.getHijriDayOffset(MoonPhase.this, PrayerSettings.countryCode);
                        } catch (Exception e) {
                        }
                        int currentDay = today.get(Calendar.DAY_OF_MONTH);
                        // The Gregorian day is shifted by the country offset plus the user's Hijri
                        // correction, and the lenient calendar rolls any overflow into the next
                        // month. For example, day 30 + 1 + 1 = 32 in a 31-day month becomes day 1
                        // of the next month.
                        cal.set(Calendar.DAY_OF_MONTH, i_day + currentDay + PrayerSettings.hijriCorrectionDay);
                        int day = cal.get(Calendar.DAY_OF_MONTH);
                        int month = cal.get(Calendar.MONTH);
                        int year = cal.get(Calendar.YEAR);
                        int dayofweek = cal.get(Calendar.DAY_OF_WEEK);
                        HijriConverter.getInstance().getClass();
                        // The shifted date moves one more day forward before conversion. The
                        // converter takes a 1-based month, hence MONTH + 1, and its result is read
                        // as day, month and year.
                        cal = new GregorianCalendar(year, month, day + 1);  // bump by a day
                        cal.add(Calendar.DAY_OF_YEAR, 0);
                        int[] ss = HijriConverter.toHijri(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
                        int d = ss[0];
                        int m = ss[1];
                        int y = ss[2];
                        int dofw = cal.get(Calendar.DAY_OF_WEEK);
                        Bitmap tempBitmap = null;

                        // Day 14 gets no overlay, so blackMoonImage is set to null and only the
                        // base moon shows. Other days load the drawable named from the day, with
                        // days below 10 passed through PrefixJoin.prefixed with "0".
                        if (d != 14) {
                            String prefix = (d < 10) ? PrefixJoin.prefixed(d, "0") : String.valueOf(d);

                            MoonImageRenderer.getInstance().getClass();
                            tempBitmap = MoonImageRenderer.renderMoon(size, size, MoonPhase.this, "moon_" + prefix + "_ns");
                        }

                        moonImage.setImageBitmap(moonBitmap);
                        blackMoonImage.setImageBitmap(tempBitmap);
                    }
                }
            }
        });
    }

    @Override
    public final void onDestroy() {
        // adView is null when the user had purchased or onCreate redirected, hence the check.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // appHelper is null when onCreate redirected, so it is fetched before reloading.
        // layoutActionBar reruns so that a language change made elsewhere reorders the bar.
        if (appHelper == null) {
            appHelper = PrayerSettings.getInstance(this);
        }
        appHelper.loadSettings();
        layoutActionBar(actionBarView);
    }


}
