package com.PriteDex;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import base.BaseActivity;
import app.boxes.BoxesDatabaseHelper;
import com.ZalreLia.Allahname.NamesList;
import com.Solnodex.Activityy.cardsView;
import com.Selteria.DuaActivity;
import com.SydaTro.IslamicCalFree.R;
import com.Zalbero.HajjView;
import com.CydeNex.MapActivity;
import com.EllaVik.ProLockVersion;
import com.EllaVik.UpgradeInAppActivity;
import com.Garvalix.Quranview;
import com.Obritra.RamadanView;
import com.Lansalor.Activityy.LansalorCounter;
import com.Mirefen.mirefenCalculationSave;
import com.utils.BookViewQuran;
import com.utils.InterstitialAdManager;
import common.AppSettings;
import app.settings3.LastScreenPrefs;
import app.settings3.NetworkUtils;
import app.settings3.PrayerSettings;
import app.settings3.VerseDatabase;
import app.home3.HomeMenuPanel;
import java.util.ArrayList;
import app.listeners.FeatureRouter;
import app.names.AdItem;
import app.prayer.model.TimeFormatter;
import app.quran.ui.QuranDatabaseHelper;
import share.ShareTextBuilder;

/**
 * Home screen activity that serves as the single click listener for every tile, header and bar
 * view, turning each tap into navigation, sharing or a toggle.
 */
public class HomeScreen extends BaseActivity implements View.OnClickListener
{
    public static PrayerSettings settings;

    // BOTTOM BAR
    public LinearLayout bottomBar, bottomRow;


    // HEADER
    public RelativeLayout headerLayout;
    public TextView dateText2, headerText;

    // BUTTON LAYOUTS
    public RelativeLayout adBannerLayout, prayerTimesLayout, qiblaLayout, syveTiaLayout, dailyHadithLayout,
            citySelectLayout, calendarLayout, middleLayout, ramadanLayout, hajjLayout,
            booksLayout, cardsLayout, quranLayout, proLockLayout, duaLayout, rateUsLayout, halalLayout,
            finderLayout, mirefenLayout, sharePrayerLayout, settingsCardLayout, menuSettingLayout, upgradeLayout,
            iconLayout, giftLayout, badgeLayout,

            // Burger row
    burgerButton, headerShareLayout;

    // ADHAN TOGGLE
    public ImageView adhanToggle;

    public TimeFormatter[] prayerTimes;
    public TextView gregorianDateView,hijriDateText,  dailyHadithCounter;

    public NestedScrollView scrollView;
    public AlertDialog alertDialog;

    public GPSTracker gpsTracker;
    public VerseDatabase adapterData;
    public QuranDatabaseHelper dailyContentSource;
    public BoxesDatabaseHelper adLoader2;

    public HomeMenuPanel backHandler;

    public ArrayList<AdItem> adItems;
    public boolean isActive;

    /**
     * Time of the last accepted tap on the elapsedRealtime clock. Starting at 0 lets the first tap
     * through whenever the device has been up for at least two seconds.
     */
    public long lastClickMillis = 0;

    /**
     * All routing happens here. Taps are debounced first, then matched by view id in a fixed
     * if/else order, so the first matching branch wins when two views share an id.
     */
    @Override
    public void onClick(View v)
    {
        // elapsedRealtime is monotonic and ignores wall-clock changes, so moving the device clock
        // cannot shorten or stretch the debounce window.
        long now = SystemClock.elapsedRealtime();
        long delay = now - lastClickMillis;
        // A tap is handled only if at least 2000 ms have passed since the last handled tap. For
        // example, taps at 10000, 11500 and 12000 ms run, are dropped (1500 ms gap) and run.
        // Dropped taps never move the window, because lastClickMillis is updated only inside this
        // block.
        if (delay >= 2000)
        {
            lastClickMillis = now;
            System.out.println("WPRLOROROROROOR");

            // Every view compared before the matching branch must be non-null by now, since
            // getId() is called on each one in turn.
            int id = v.getId();

            // Bottom bar → Hijri Calendar
            if (id == bottomRow.getId())
            {
                // The callback is stored before the show attempt so it is already in place if an
                // ad is shown. Each tap overwrites this single static slot, so only the latest
                // destination is kept. When tryShowInterstitial returns false, the same navigation
                // runs directly below instead. Every ad-gated branch follows this pattern, and the
                // direct path must stay in step with the callback body.
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        startActivity(new Intent(getApplicationContext(), Hijricalender.class));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    startActivity(new Intent(getApplicationContext(), Hijricalender.class));
                }
            }
            // Settings when purchased, otherwise upgrade
            else if (id == adBannerLayout.getId())
            {
                // Purchasers go straight to settings. Everyone else is sent to the upgrade screen,
                // with no interstitial in either case.
                if (PrayerSettings.purchased)
                {
                    startActivity(new Intent(this, Settingview.class));
                }
                else
                {
                    startActivity(new Intent(getApplicationContext(), UpgradeInAppActivity.class));
                }
            }
            // Prayer Times
            else if (id == prayerTimesLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        startActivity(new Intent(getApplicationContext(), PrayersTime.class));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    startActivity(new Intent(getApplicationContext(), PrayersTime.class));
                }
            }
            // Qibla
            else if (id == qiblaLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        startActivity(new Intent(getApplicationContext(), Qibla.class));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    startActivity(new Intent(getApplicationContext(), Qibla.class));
                }
            }
            // Daily Verse
            else if (id == syveTiaLayout.getId())
            {
                // Fallback order for the daily verse: local content for the selected language,
                // then the online source, then an offline dialog. A null dailyContentSource counts
                // as unavailable.
                boolean available = dailyContentSource != null && dailyContentSource.isLanguageAvailable(AppSettings.verseIndex);
                if (available)
                {
                    openVerseTab(1);
                }
                else if (NetworkUtils.isOnline(this))
                {
                    openOnlineVerses();
                }
                else
                {
                    // The first offline tap builds the dialog. Later taps reuse the stored
                    // instance and show it only if it is not already visible, so repeated taps do
                    // not stack dialogs.
                    if (alertDialog == null)
                    {
                        AlertDialog.Builder b = new AlertDialog.Builder(this);
                        b.setTitle(getResources().getString(R.string.str_fail));
                        b.setMessage(getResources().getString(R.string.nointernet));
                        b.setPositiveButton(getResources().getString(R.string.ok), new AudioTrackListener());
                        alertDialog = b.create();
                        b.show();
                    }
                    else if (!alertDialog.isShowing())
                    {
                        alertDialog.show();
                    }
                }
            }
            // Daily Hadith
            else if (id == dailyHadithLayout.getId())
            {
                // Daily hadith and city select open the same screen as the daily verse on tabs 2
                // and 3, without an interstitial.
                openVerseTab(2);
            }
            // City Select
            else if (id == citySelectLayout.getId())
            {
                openVerseTab(3);
            }
            // Calendar
            else if (id == calendarLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        startActivity(new Intent(getApplicationContext(), Hijricalender.class));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    startActivity(new Intent(getApplicationContext(), Hijricalender.class));
                }
            }
            // Names of Allah
            else if (id == middleLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        startActivity(new Intent(getApplicationContext(), NamesList.class));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    startActivity(new Intent(getApplicationContext(), NamesList.class));
                }
            }
            // Gregorian date row → Prayer Times
            else if (id == bottomBar.getId() || id == headerText.getId() || id == dateText2.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        startActivity(new Intent(getApplicationContext(), PrayersTime.class));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    startActivity(new Intent(getApplicationContext(), PrayersTime.class));
                }
            }
            // Ramadan
            else if (id == ramadanLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        startActivity(new Intent(getApplicationContext(), RamadanView.class));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    startActivity(new Intent(getApplicationContext(), RamadanView.class));
                }
            }
            // Hajj
            else if (id == hajjLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        startActivity(new Intent(getApplicationContext(), HajjView.class));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    startActivity(new Intent(getApplicationContext(), HajjView.class));
                }
            }
            // Cards
            else if (id == cardsLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        startActivity(new Intent(getApplicationContext(), cardsView.class));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    startActivity(new Intent(getApplicationContext(), cardsView.class));
                }
            }
            // Quran (opens directly based on last screen type)
            else if (id == quranLayout.getId())
            {
                // Only a stored last-screen type of 1 opens the book-style reader. Any other value
                // opens the standard Quran view.
                if (LastScreenPrefs.getLastScreenType(this) == 1)
                {
                    startActivity(new Intent(this, BookViewQuran.class));
                }
                else
                {
                    startActivity(new Intent(getApplicationContext(), Quranview.class));
                }
            }
            // Pro lock screen
            else if (id == proLockLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        startActivity(new Intent(getApplicationContext(), ProLockVersion.class));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    startActivity(new Intent(getApplicationContext(), ProLockVersion.class));
                }
            }
            // Dua
            else if (id == duaLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        startActivity(new Intent(getApplicationContext(), DuaActivity.class));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    startActivity(new Intent(getApplicationContext(), DuaActivity.class));
                }
            }
            // Rate Us
            else if (id == rateUsLayout.getId())
            {
                // The rate-us flag is set in memory and persisted before any ad or store page
                // appears, so it stays set even if the user leaves the store without rating.
                // apply() writes in the background.
                PrayerSettings.isRateUsDone = true;
                PrayerSettings.settingsEditor.putBoolean("isRateUsDone", true);
                PrayerSettings.settingsEditor.apply();

                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        // Pinning the intent to the Play Store package keeps other apps from
                        // handling the market link. NO_HISTORY keeps the store activity out of the
                        // back stack once the user leaves it.
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        myAppLinkToMarket.setPackage("com.android.vending");
                        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try
                        {
                            startActivity(myAppLinkToMarket);
                        }
                        catch (ActivityNotFoundException e)
                        {
                            // When the Play Store app is missing, the same listing is opened as a
                            // web page instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    myAppLinkToMarket.setPackage("com.android.vending");
                    myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try
                    {
                        startActivity(myAppLinkToMarket);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                }
            }
            // Lansalor
            else if (id == headerLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        startActivity(new Intent(getApplicationContext(), LansalorCounter.class));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    startActivity(new Intent(getApplicationContext(), LansalorCounter.class));
                }
            }
            // Halal
            else if (id == halalLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        Intent intent = new Intent(getApplicationContext(), MapActivity.class);
                        // MapActivity serves both the halal finder and the mosque finder. This
                        // extra is the only thing that tells them apart: true here, false in the
                        // finder branch.
                        intent.putExtra("isHalal", true);
                        startActivity(intent);
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    Intent intent = new Intent(getApplicationContext(), MapActivity.class);
                    intent.putExtra("isHalal", true);
                    startActivity(intent);
                }
            }
            // Mosque Finder
            else if (id == finderLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        Intent intent = new Intent(getApplicationContext(), MapActivity.class);
                        intent.putExtra("isHalal", false);
                        startActivity(intent);
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    Intent intent = new Intent(getApplicationContext(), MapActivity.class);
                    intent.putExtra("isHalal", false);
                    startActivity(intent);
                }
            }
            // Mirefen
            else if (id == mirefenLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        startActivity(new Intent(getApplicationContext(), mirefenCalculationSave.class));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    startActivity(new Intent(getApplicationContext(), mirefenCalculationSave.class));
                }
            }
            // Share Prayer Times
            else if (id == sharePrayerLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                        // The text is built when the callback runs, so it reflects the date view
                        // and prayer times at that moment, not at tap time. It reads prayerTimes
                        // entries 0, 2, 3, 5 and 6 and skips 1 and 4, so the array must have at
                        // least seven entries.
                        String shareBody = NetworkUtils.localizeText(getString(R.string.strprayertimes)) + " " + getString(R.string.strfor) + " " + gregorianDateView.getText() + " (" + PrayerSettings.cityName + ", " + PrayerSettings.country + "): " + translateLabel(prayerTimes[0]) + ", " + translateLabel(prayerTimes[2]) + ", " + translateLabel(prayerTimes[3]) + ", " + translateLabel(prayerTimes[5]) + ", " + translateLabel(prayerTimes[6]) + "\n\n" + ShareTextBuilder.appLink(HomeScreen.this);
                        intent.putExtra(android.content.Intent.EXTRA_TEXT, "" + shareBody);
                        startActivity(Intent.createChooser(intent, getString(R.string.popmenu_share)));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                    // Must produce the same text as the callback above, because this is the path
                    // taken when no ad is shown.
                    String shareBody = NetworkUtils.localizeText(getString(R.string.strprayertimes)) + " " + getString(R.string.strfor) + " " + gregorianDateView.getText() + " (" + PrayerSettings.cityName + ", " + PrayerSettings.country + "): " + translateLabel(prayerTimes[0]) + ", " + translateLabel(prayerTimes[2]) + ", " + translateLabel(prayerTimes[3]) + ", " + translateLabel(prayerTimes[5]) + ", " + translateLabel(prayerTimes[6]) + "\n\n" + ShareTextBuilder.appLink(HomeScreen.this);
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, "" + shareBody);
                    startActivity(Intent.createChooser(intent, getString(R.string.popmenu_share)));
                }
            }
            // Settings
            else if (id == settingsCardLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        startActivity(new Intent(getApplicationContext(), Settingview.class));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    startActivity(new Intent(getApplicationContext(), Settingview.class));
                }
            }

            // Badge
            else if (id == badgeLayout.getId()) {
                // The badge opens its journey immediately, with no interstitial.
                FeatureRouter.openJourney(this);
            }

            // Menu settings
            else if (id == menuSettingLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        startActivity(new Intent(getApplicationContext(), Settingview.class));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    startActivity(new Intent(getApplicationContext(), Settingview.class));
                }
            }

            // UPGRADE layout
            else if (id == upgradeLayout.getId())
            {
                // The upgrade screen is never gated behind an ad.
                startActivity(new Intent(getApplicationContext(), UpgradeInAppActivity.class));
            }

            // Icon click
            else if (id == iconLayout.getId())
            {
                // This layout has no action
            }
            // Makkah & Madina live
            else if (id == giftLayout.getId())
            {
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override
                    public void onAdClosed()
                    {
                        startActivity(new Intent(getApplicationContext(), Makkah_madina_live.class));
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    startActivity(new Intent(getApplicationContext(), Makkah_madina_live.class));
                }
            }
            // Burger button — open/close sliding panel
            else if (id == burgerButton.getId())
            {
                // Uses the menu panel when it exists, toggling it by its isOpen state. Without a
                // panel, the activity's own sliding panel is toggled instead.
                if (backHandler != null)
                {
                    if (backHandler.isOpen)
                    {
                        backHandler.closePanel(true);
                    }
                    else
                    {
                        // The "burger" argument tells the panel which control opened it.
                        backHandler.openPanel("burger");
                    }
                }
                else
                {
                    toggleSlidingPanel();
                }
            }
            // Share app
            else if (id == headerShareLayout.getId())
            {
                // Sharing the app skips the interstitial. The chooser title here is a literal, not
                // a string resource.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, ShareTextBuilder.buildShareText(this, getString(R.string.share_app_msg)));
                startActivity(Intent.createChooser(sharingIntent, "Share"));
            }
            // Adhan toggle
            else if (id == adhanToggle.getId())
            {
                // The adhan setting changes only after the ad closes, or at once when no ad is
                // shown.
                InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback()
                {
                    @Override public void onAdClosed()
                    {
                        toggleAdhan();
                    }
                };
                if (!InterstitialAdManager.tryShowInterstitial(this, this))
                {
                    toggleAdhan();
                }
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        // Activity requires the superclass call; skipping it makes the framework throw. The method
        // is final, so subclasses cannot change this handling.
        super.onConfigurationChanged(newConfig);
        newConfig.locale.getLanguage();
    }


}
