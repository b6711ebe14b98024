/*
 * Runs a three-page tabbed screen whose variant (1, 2 or 3) comes from the "selectversetab" extra
 * and is kept in the static AppSettings.version, which then picks the title, whether the language
 * picker shows and which activity code is recorded on resume. Tab taps drive the ViewPager through
 * onTabSelected, while a TabLayoutOnPageChangeListener moves the tabs back on swipes. Both paths
 * share selectedTab, which is saved across recreation and clamped to 0..2 before use. Back
 * navigation may show an interstitial first for users without a purchase, and in either case ends
 * in exitToHome. onResume reloads settings, sends a local refresh broadcast and fills the language
 * label from tbl_TableList.
 */
package com.Melletix;

import app.quran.ui.PreferenceRunnable;
import app.quran.ui.DatabaseHelper;


import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.syvetia.BackClickListener;
import app.syvetia.SyveTiaFragment;
import app.syvetia.LanguageClickListener;
import app.syvetia.ReminderFragment;
import app.syvetia.TaskRunner;
import app.syvetia.VersePageChangeListener;
import app.syvetia.VerseListFragment;

import app.listeners.MyDayTracker;

import app.settings3.AppSettings;
import app.settings3.BannerAdHelper;
import app.settings3.BundledDbs;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeScreen;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.utils.InterstitialAdManager;

import startup.LaunchGuard;


import java.util.ArrayList;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import app.host.BaseFragment;

/**
 * The activity registers itself as the tab listener, so tab taps arrive in its own onTabSelected.
 */
public class syveTia extends app.host.AppContext implements TabLayout.OnTabSelectedListener, AutoCloseable
{
    public static final int DEFAULT_INDEX = 0;
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public VersePagerAdapter adapter;
    public TextView languageView, titleView;
    public RelativeLayout backView, languageLayout;
    public LinearLayout nativeAdLayout;
    public AdView bannerAd;
    /**
     * Bound to the main looper so the delayed description task runs on the UI thread; onDestroy
     * removes it by reference.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TaskRunner pendingDescriptionTask;
    public AppSettings settings;
    public String detailId;
    public boolean fromNotification;
    /**
     * Page index shared by the tabs and the pager: restored from "selected_tab", written in
     * onSaveInstanceState and clamped to 0..2 before being applied.
     */
    public int selectedTab = DEFAULT_INDEX;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context before super lets every later resource lookup, such as the
        // getString titles in onCreate, resolve in the app language.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(newBase));
    }

    @Override
    public final void close() {
    }

    public final void exitToHome() {
        // Cleared first so a later ad close cannot call this method a second time.
        InterstitialAdManager.pendingCloseCallback = null;

        String fromActivity = getIntent().getStringExtra("FROM_ACTIVITY");

        // A null or blank FROM_ACTIVITY just finishes; "Firebase" first opens HomeScreen; any
        // other value also only finishes.
        if (fromActivity == null || fromActivity.trim().isEmpty()) {
            finish();
            return;
        }

        if ("Firebase".equals(fromActivity)) {
            Intent intent = new Intent(getApplicationContext(), HomeScreen.class);
            // NEW_TASK with CLEAR_TASK makes HomeScreen the root of a fresh task, dropping this
            // activity's back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        finish();
    }

    @Override
    public final void onBackPressed() {
        // getInstance runs before the static purchased flag is read; its return value is unused.
        PrayerSettings.getInstance(this);
        if (!PrayerSettings.purchased) {
            // The callback is set before the show attempt so a shown ad leads to exitToHome when
            // it closes; if no ad is shown, the method exits at once.
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public final void onAdClosed() {
                    exitToHome();
                }
            };
            if (!InterstitialAdManager.tryShowOnBackPress(this, this))
                exitToHome();
        } else
            exitToHome();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a fresh launch, with no saved state, is checked; after the early return all views
        // stay null, which onDestroy tolerates because it null-checks.
        if (savedInstanceState == null && LaunchGuard.shouldRestart(this, false)) {
            finish();
            return;
        }

        BundledDbs.copyQuoteDbs(this);
        setContentView(R.layout.activity_icon_tabs);
        if (savedInstanceState != null) selectedTab = savedInstanceState.getInt("selected_tab", 0);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("screen_name", "syveTia");
        firebaseAnalytics.a("AND_syveTia", params);

        settings = AppSettings.getInstance(this);
        settings.loadSettings();
        // A missing extra gives 1, "2" gives 2, and a non-numeric value such as "x" throws and
        // falls back to 1. Other integers, such as 7, are kept, leave the layout title and hide
        // the language picker.
        try {
            String tab = getIntent().getStringExtra("selectversetab");
            AppSettings.version = (tab != null) ? Integer.parseInt(tab) : 1;
        } catch (Exception e) {
            AppSettings.version = 1;
        }
        detailId = getIntent().getStringExtra("idToOpenDetailScreen");
        fromNotification = getIntent().getBooleanExtra("isFromNotification", false);
        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        titleView = findViewById(R.id.lbltitle);
        languageView = findViewById(R.id.lbllanguage);
        backView = findViewById(R.id.rlbackview);
        languageLayout = findViewById(R.id.rllanguage);
        nativeAdLayout = findViewById(R.id.llForNative);

        // Installs the toolbar as the support action bar through the activity's delegate
        setSupportActionBar(toolbar);

        tabLayout.setBackgroundColor(0x00000000);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#166a4b"));
        // Existing tabs are removed, then three blank tabs are added unselected; icons go on in a
        // second pass and selection waits until the adapter is set.
        tabLayout.removeAllTabs();
        int[] icons = {R.drawable.quotehome, R.drawable.favicon, R.drawable.icon_bell};
        for (int i = 0; i < icons.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText("");
            tabLayout.addTab(tab, false);
        }
        for (int i = 0; i < icons.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // Sets the tab icon and refreshes the tab's view
                tab.setIcon(icons[i]);
            }
        }
        // Clearing before adding keeps exactly one listener of each kind on the tabs and the
        // pager.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(this);
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Two page listeners: one moves the tab indicator on swipes, the other receives this
        // activity.
        viewPager.addOnPageChangeListener(new VersePageChangeListener(this));

        // The adapter is created only when the pager has none. An offscreen limit of 2 keeps all
        // three pages attached. A saved index of 5 becomes 2, and -1 becomes 0.
        if (viewPager != null && viewPager.getAdapter() == null) {
            adapter = new VersePagerAdapter(getSupportFragmentManager(), detailId, fromNotification);
            viewPager.setOffscreenPageLimit(2);
            viewPager.setAdapter(adapter);
            int safeIndex = Math.max(0, Math.min(selectedTab, 2));
            selectedTab = safeIndex;
            viewPager.setCurrentItem(safeIndex, false);
            TabLayout.Tab tab = tabLayout.getTabAt(safeIndex);
            // Selecting the tab fires onTabSelected, which sets the same page again.
            if (tab != null) tab.select();
        }
        backView.setOnClickListener(new BackClickListener(this));
        languageLayout.setOnClickListener(new LanguageClickListener(this));
        // Version 1 keeps the title from the layout; 2 and 3 replace it.
        if (AppSettings.version == 2) titleView.setText(getString(R.string.hadithdaily));
        else if (AppSettings.version == 3) titleView.setText(getString(R.string.QuoteDay));
        // INVISIBLE keeps the picker's space in the toolbar when it is hidden.
        languageLayout.setVisibility(AppSettings.version == 1 ? View.VISIBLE : View.INVISIBLE);
        if (PrayerSettings.purchased) {
            nativeAdLayout.setVisibility(View.GONE);
        } else {
            nativeAdLayout.setVisibility(View.VISIBLE);
            // The banner reference is kept so onDestroy can destroy it.
            bannerAd = BannerAdHelper.loadCollapsibleBanner(this, (FrameLayout) findViewById(R.id.fl_adplaceholder), "daily_old");
        }
        String description = getIntent().getStringExtra("Description");
        if (description != null) {
            // The task is posted 2000 ms later and kept in a field so onDestroy can cancel it if
            // the activity goes first.
            pendingDescriptionTask = new TaskRunner(0, this, description);
            handler.postDelayed(pendingDescriptionTask, 2000);
        }
    }

    @Override
    public final void onDestroy() {
        // Removes the delayed task so it cannot run against a destroyed activity, then releases
        // the banner before super.
        if (pendingDescriptionTask != null) {
            handler.removeCallbacks(pendingDescriptionTask);
            pendingDescriptionTask = null;
        }
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        if (viewPager == null) return;
        // Moves the indicator without animation-driven drift and switches pages without smooth
        // scrolling.
        selectedTab = tab.getPosition();
        tabLayout.setScrollPosition(selectedTab, 0f, true, true);
        viewPager.setCurrentItem(selectedTab, false);
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloaded on every resume before AppSettings.verseIndex is read below.
        settings.loadSettings();
        // The runnable runs on its own named background thread and is not joined.
        new Thread(
                new PreferenceRunnable(getApplicationContext(), 1), "syveTia-pick"
        ).start();
        // The broadcast reaches only receivers registered with the in-process
        // LocalBroadcastManager.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getApplicationContext())
                .sendBroadcast(new Intent("TAG_REFRESH"));
        if (viewPager != null && viewPager.getAdapter() != null)
        {
            // Reapplies the clamped page after returning from another screen.
            int restore = Math.max(0, Math.min(selectedTab, 2));
            viewPager.setCurrentItem(restore, false);
        }
        SQLiteDatabase dataBase = null;
        Cursor cursor = null;
        String language = "";
        try {
            DatabaseHelper databaseHelper =
                    new DatabaseHelper(getApplicationContext());
            // Opened read-write by absolute path; the finally block closes both the cursor and the
            // database.
            dataBase = SQLiteDatabase.openDatabase(
                    "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite",
                    null, SQLiteDatabase.OPEN_READWRITE);
            String verseIndex = AppSettings.verseIndex;
            String query =
                    "SELECT * FROM tbl_TableList WHERE tableID = ?";
            // Falls back to table id "54" when verseIndex is null or isLanguageAvailable rejects
            // it; for example, an unavailable "12" queries "54".
            String[] selectionArgs =
                    {verseIndex == null || !databaseHelper.isLanguageAvailable(verseIndex)
                            ? "54" : verseIndex};
            cursor = dataBase.rawQuery(query, selectionArgs);
            if (cursor.moveToFirst()) {
                int shortIndex = cursor.getColumnIndex("languageShort");
                int translatorIndex = cursor.getColumnIndex("translator");
                // The label is "languageShort:translator" only when both columns exist. A missing
                // row leaves "" on screen, and an exception leaves the old text.
                if (shortIndex >= 0 && translatorIndex >= 0)
                    language = cursor.getString(shortIndex) + ":"
                            + cursor.getString(translatorIndex);
            }
            languageView.setText(language);
        } catch (Exception e) {
            Log.e("syveTia", "Unable to read translation language", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
            if (dataBase != null && dataBase.isOpen()) dataBase.close();
        }

        // Records code 16 for version 1 and 64 for version 2; other versions record nothing.
        if (settings != null) {
            if (AppSettings.version == 1) {
                MyDayTracker.recordAct(this, 16);
            } else if (AppSettings.version == 2) {
                MyDayTracker.recordAct(this, 64);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Written before super so the value is part of the state bundle.
        outState.putInt("selected_tab", selectedTab);
        super.onSaveInstanceState(outState);
    }

    /**
     * Fixed three-page adapter; behavior 1 passed to FragmentPagerAdapter resumes only the current
     * fragment.
     */
    public static final class VersePagerAdapter extends FragmentPagerAdapter
    {
        public final int pageCount = 3;
        public final String detailId;
        public final boolean fromNotification;

        public VersePagerAdapter(FragmentManager fragmentManager, String detailId,
                                 boolean fromNotification) {
            super(fragmentManager, 1);
            this.detailId = detailId;
            this.fromNotification = fromNotification;
        }

        @Override
        public final int getCount() {
            return pageCount;
        }

        /**
         * Called only when the fragment manager holds no fragment for the position. Page 0 gets
         * the detail id both as arguments, which survive recreation, and as fields set on this
         * fresh instance. getCount keeps positions within 0..2, so the default case guards only
         * direct calls.
         */
        @Override
        public final BaseFragment getItem(int position)
        {
            switch (position)
            {
                case 0: {
                    SyveTiaFragment fragment = new SyveTiaFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("idToOpenDetailScreen", detailId);
                    bundle.putBoolean("isFromNotification", fromNotification);
                    fragment.setArguments(bundle);
                    fragment.pendingVerseId = detailId;
                    fragment.fromPush = fromNotification;
                    return fragment;
                }
                case 1:
                {
                    return new VerseListFragment();
                }
                case 2:
                {
                    return new ReminderFragment();
                }
                default:
                {
                    throw new IllegalArgumentException(
                            "Invalid ViewPager position: " + position
                    );
                }
            }
        }
    }
}
