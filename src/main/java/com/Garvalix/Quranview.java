/*
 * Hosts the Quran section as a seven-tab pager whose pages the inner adapter builds on demand,
 * plus header buttons for back, info, the text-language toggle and upgrade. onCreate starts
 * background extraction of the bundled audio zip and runs a one-time tag repair. It then either
 * builds the views at once or, behind a loading dialog, updates the app folder and builds them
 * when that task finishes. The list fragments' static adapters are shared with onClick, which
 * refreshes them after a language switch, and onDestroy clears them. Intent extras can make the
 * first tab open a chapter as soon as its list has loaded.
 */
package com.Garvalix;

import app.cards2.CardSettings;
import app.host.BaseFragment;
import app.quran.ui.BookmarkFragment;
import app.quran.ui.BookmarkListFragment;
import app.quran.ui.JuzListFragment;
import app.quran.ui.PageChangeListener;
import app.quran.ui.QuranPageClickListener;
import app.quran.ui.QuranCountsLoader;
import app.quran.ui.QuranDownloadDialog;
import app.quran.ui.QuranHubIndex;
import app.quran.ui.QuranTagsFragment;
import app.quran.ui.SajdaListFragment;
import app.quran.ui.SearchFragment;
import app.quran.ui.SurahListFragment;
import app.quran.ui.ThemeUtils;
import app.settings3.LocaleHelper;
import app.settings3.NetworkUtils;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;
import app.settings3.RefreshTask;
import app.settings3.ReviewPrompter;
import app.settings3.TaggedVerseUpdater;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.datastore.preferences.protobuf.m1_2;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.SydaTro.IslamicCalFree.R;
import com.EllaVik.UpgradeInAppActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.utils.InterstitialAdManager;
import com.utils.hadithintroduction;

import app.host.AppContext;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class Quranview extends AppContext implements View.OnClickListener {
	public RelativeLayout infoLayout, noAdLayout, backLayout;
	public QuranDownloadDialog loadingDialog;
	public ImageView translateButton;
	public String chapterIndex;
	public QuranSettings appSettings;
	public String chapterNumber;
	/**
	 * Set from the intent each time the surah tab's fragment is created; true means a chapter
	 * detail screen opens once the list finishes loading.
	 */
	public boolean needToOpenChapter;
	public ViewPager pager;
    public TabLayout tabLayout;
	public TabPagerAdapter pagerAdapter;
	/**
	 * This must match the cases handled in getItem() (0 to 6) and the length of R.array.QuranTitleArr,
	 * because getPageTitle() indexes tabTitles directly.
	 */
	public final int tabCount = 7;
	public CharSequence tabTitles[];

	/**
	 * Stays null until initViews runs, and also when QuranHubIndex.create returns null, so
	 * onDestroy and onResume check it before use.
	 */
	public QuranHubIndex quranHub;

	public static final int tab_surah = 0;

	/**
	 * Maps pager positions to fragments. Each page gets its position under "someInt" and a fixed
	 * label under "someTitle".
	 */
	public final class TabPagerAdapter extends FragmentPagerAdapter {

		public final CharSequence tabTitles[];
		public final int tabCount;

		public TabPagerAdapter(FragmentManager fm, CharSequence tabTitles[], int tabCount) {
			// Behavior 0 is FragmentPagerAdapter's setUserVisibleHint mode, so every page stays
			// attached and getItem runs only when no fragment exists yet for a position.
			super(fm, 0);
			this.tabTitles = tabTitles;
			this.tabCount = tabCount;
		}

		@Override
		public final int getCount() {
			return this.tabCount;
		}

		@Override
		public final CharSequence getPageTitle(int position) {
			// Indexes the array directly, so a titles array shorter than tabCount throws here.
			return tabTitles[position];
		}

		@Override
		public final BaseFragment getItem(int position) {
			switch (position) {

			case tab_surah: {
				// The extra defaults to true and is then overwritten with false, so a later
				// rebuild of this fragment in the same activity does not reopen the chapter.
				needToOpenChapter = getIntent().getBooleanExtra("isNeedToOpenQuranChapter", true);
				getIntent().putExtra("isNeedToOpenQuranChapter", false);
				SurahListFragment fragment = new SurahListFragment();
				Bundle args = new Bundle();
				args.putInt("someInt", position);
				args.putString("someTitle", "Surah");
				fragment.setArguments(args);
System.out.println("LSSSSSSSS");
System.out.println(needToOpenChapter);
				if (needToOpenChapter) {
					// Reuses the loadingDialog field that onCreate may also have filled. The
					// dialog cannot be cancelled, so only onFinished below removes it.
					loadingDialog = new QuranDownloadDialog(Quranview.this,true);
					loadingDialog.noteText = getString(R.string.loading);
					loadingDialog.setTitle(getString(R.string.loading));
					loadingDialog.setCancelable(false);
					loadingDialog.show();

					fragment.refreshCallback = new RefreshTask.RefreshCallback() {

						@Override
						public void onFinished() {
							try {

								loadingDialog.dismiss();
								System.out.println("OPRNING<<G<<G<G<G<");
								PrayerSettings.settingsEditor.putBoolean("isShowDownloadAlert",false);
								PrayerSettings.settingsEditor.apply();
								// chapterNumber is used as a position in the loaded surah list, so
								// "0" picks the first row. A missing extra makes parseInt throw,
								// and the catch below then leaves the list on screen with the
								// dialog already dismissed.
								chapterNumber=getIntent().getStringExtra("chepterNumber");
								chapterIndex=getIntent().getStringExtra("chepterIndex");
								Intent intent = new Intent(Quranview.this,QuranSurahDetail.class);
								intent.putExtra("suraid", SurahListFragment.adapter.surahs.get(Integer.parseInt(chapterNumber)).index);
								intent.putExtra("startaya", 1);
								intent.putExtra("playall", "1");
								intent.putExtra("isShowDownloadAlert",PrayerSettings.showDownloadAlert);
								intent.putExtra("tabselect", "surah");
								intent.putExtra("rowindex", chapterNumber);
								intent.putExtra("chapterIndex", chapterIndex);

								startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void doWork() {
						}
					};
				}

				return fragment;
			}

			case 1: {
				BaseFragment fragment = new JuzListFragment();
				Bundle args = new Bundle();
				args.putInt("someInt", position);
				args.putString("someTitle", "Juz");
				fragment.setArguments(args);
				return fragment;
			}

			case 2:
			{
				BaseFragment fragment = new SajdaListFragment();
				Bundle args = new Bundle();
				args.putInt("someInt", position);
				args.putString("someTitle", "Sajdas");
				fragment.setArguments(args);
				return fragment;
			}

			case 3:
			{
				BaseFragment fragment = new BookmarkFragment();
				Bundle args = new Bundle();
				args.putInt("someInt", position);
				args.putString("someTitle", "Bookmark");
				fragment.setArguments(args);
				return fragment;
			}
				/* <Quran-Tags> */
			case 4: {
				BaseFragment fragment = new QuranTagsFragment();
				Bundle args = new Bundle();
				args.putInt("someInt", position);
				args.putString("someTitle", "Tag");
				fragment.setArguments(args);
				return fragment;
			}
			/* </Quran-Tags> */
			case 5: {
				BaseFragment fragment = new BookmarkListFragment();
				Bundle args = new Bundle();
				args.putInt("someInt", position);
				args.putString("someTitle", "Notes");
				fragment.setArguments(args);
				return fragment;
			}

			case 6: {
				BaseFragment fragment = new SearchFragment();
				Bundle args = new Bundle();
				args.putInt("someInt", position);
				args.putString("someTitle", "Search");
				fragment.setArguments(args);
				return fragment;
			}

			}
			// Returned for any position outside 0 to 6.
			return null;
		}

	}

	@Override
	public final void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleHelper.applyAppLanguage(newBase));
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		// These static adapters outlive the activity. Clearing them makes the null checks in
		// onClick skip notifying adapters of a destroyed screen.
		SurahListFragment.adapter = null;
		SajdaListFragment.adapter = null;
		BookmarkFragment.adapter = null;
		BookmarkListFragment.adapter = null;
		// The hub's count loader thread ends with the activity.
		if (quranHub != null) quranHub.executor.shutdown();
	}

   @Override
public final void onBackPressed() {
    // Purchasers leave at once. Others leave through the interstitial's close callback when an ad
    // shows, or directly when none does. The callback clears itself first, so the exit step runs
    // once per back press.
    if (PrayerSettings.purchased) {
        InterstitialAdManager.pendingCloseCallback = null;
        m1_2.i(this, getIntent().getStringExtra("FROM_ACTIVITY"));
        return;
    }
    InterstitialAdManager.pendingCloseCallback =
        () -> {
            InterstitialAdManager.pendingCloseCallback = null;
            m1_2.i(Quranview.this, getIntent().getStringExtra("FROM_ACTIVITY"));
        };
    boolean showing = InterstitialAdManager.tryShowOnBackPress(this, this);
    if (!showing) {
        // No ad is shown, so the pending callback is dropped before leaving; otherwise a later ad
        // close could fire it.
        InterstitialAdManager.pendingCloseCallback = null;
        m1_2.i(this, getIntent().getStringExtra("FROM_ACTIVITY"));
    }
}

	@Override
	public final void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.quranview);

		//custom analytic
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		Bundle bundle1 = new Bundle();
		bundle1.putString("screen_name", "Quranview");
		mFirebaseAnalytics.logEvent("AND_Quranview", bundle1);

		// Initialized before anything below reads PrayerSettings.settings, settingsEditor or
		// purchased.
		PrayerSettings.getInstance(getApplicationContext());

		// If this file is missing and isVersionInstalled is unset, only the install task below
		// processes the asset.
		File f_IslamicFree1=new File("/data/data/com.SydaTro.IslamicCalFree/IslamicFree/English/001/001001.mp3");
		// This task and the one below depend on opposite values of isVersionInstalled, so at most
		// one of them starts per onCreate.
		if(!f_IslamicFree1.exists() && getSharedPreferences("GAPP", MODE_PRIVATE).getBoolean("isVersionInstalled", false)) {
			new RefreshTask(new RefreshTask.RefreshCallback() {

				@Override
				public void onFinished() {
				}

				@Override
				public void doWork() {
					try {
						InputStream assetsDatabaseInputStream = getAssets().open("bismilla_other_audion.zip");
						new com.google.android.gms.internal.measurement.f0_2(assetsDatabaseInputStream).b();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}).start();
		}

		//Copy bundled audio to folder
		SharedPreferences pref = this.getSharedPreferences("GAPP", MODE_PRIVATE);
		Boolean isInstalled = pref.getBoolean("isVersionInstalled", false);
		if(!isInstalled){
			new RefreshTask(new RefreshTask.RefreshCallback() {

				@Override
				public void onFinished() {

				}

				@Override
				public void doWork() {
					try {
						InputStream assetsDatabaseInputStream = getAssets().open("bismilla_other_audion.zip");
						new com.google.android.gms.internal.measurement.f0_2(assetsDatabaseInputStream).b();
						// The flag is written only after extraction finishes without an
						// IOException, so a failed copy is retried on the next launch.
						SharedPreferences.Editor editor = getSharedPreferences("GAPP", MODE_PRIVATE).edit();
						editor.putBoolean("isVersionInstalled", true);
						editor.apply();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}


			}).start();
		}

		// Loaded before initViews, which passes these titles to the adapter and the hub.
		tabTitles = getResources().getStringArray(R.array.QuranTitleArr);
		CardSettings.loadSettings(this);

		appSettings = QuranSettings.getInstance(this);

		//--------  Quran bookmark/tag sync   -----------
		// One-time, best-effort repair of the Quran tag data. Failures are
		// caught and logged instead of propagated.
		try {
			SharedPreferences repair = getSharedPreferences("quran_tag_repair", MODE_PRIVATE);
			if (!repair.getBoolean("reconciled_v1", false)) {
				SQLiteDatabase repairDb = null;
				try {
					String dbPath = "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite";
					if (new File(dbPath).exists()) {
						repairDb = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
						TaggedVerseUpdater.syncTaggedVerses(repairDb);
					}
				} catch (Throwable t) {
					t.printStackTrace();
				} finally {
					if (repairDb != null && repairDb.isOpen()) {
						try { repairDb.close(); } catch (Exception ignore) { }
					}
				}
				// Written even when the database file is absent or the sync threw, so the repair
				// is attempted once per installation.
				repair.edit().putBoolean("reconciled_v1", true).apply();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}

		QuranSettings.loadSettings();

		PrayerSettings.getInstance(getApplicationContext());

		// IS_NEW_APP defaults to true and is not written here. For example, IS_NEW_APP false with
		// IS_APP_FOLDER_UPDATED false takes the slower branch with the loading dialog.
		Boolean isNewInstall = PrayerSettings.settings.getBoolean("IS_NEW_APP",true);

		PrayerSettings.getInstance(getApplicationContext());
		Boolean isFoldersUpdated = PrayerSettings.settings.getBoolean("IS_APP_FOLDER_UPDATED",false);

		if(isNewInstall || isFoldersUpdated) {
			// Records that the folder step is done for a fresh install, so later launches take
			// this fast branch through isFoldersUpdated.
			if (!isFoldersUpdated) {
				PrayerSettings.settingsEditor.putBoolean("IS_APP_FOLDER_UPDATED", true);
				PrayerSettings.settingsEditor.apply();
			}
			initViews();
		} else {
			loadingDialog = new QuranDownloadDialog(this,true);
			loadingDialog.noteText = getString(R.string.loading);
			loadingDialog.setTitle(getString(R.string.loading));
			loadingDialog.setCancelable(false);
			loadingDialog.show();

			new RefreshTask(new RefreshTask.RefreshCallback() {

				@Override
				public void onFinished() {

					loadingDialog.dismiss();
					// Views are built only after the folder update, so until then quranHub stays
					// null and onResume skips its hub work.
					initViews();
				}

				@Override
				public void doWork() {

					File f = new File(getFilesDir() + "/IslamicFree/");
					// Runs in doWork, away from the UI, before the flag that keeps later launches
					// on the fast branch is set.
					NetworkUtils.updateAppFolder(f, NetworkUtils.getFolderNames());

					PrayerSettings.settingsEditor.putBoolean("IS_APP_FOLDER_UPDATED",true);
					PrayerSettings.settingsEditor.apply();
				}
			}).start();
		}
	}

    /**
	* Binds the header buttons, the tab pager and the tab strip.
	*/
	public final void initViews() {

		// Any exception aborts the remaining steps silently, for example a missing view leaves the
		// pager without an adapter or buttons without listeners.
		try {

			translateButton=(ImageView) findViewById(R.id.btntranslate);
			infoLayout=(RelativeLayout) findViewById(R.id.rlinfo);
			backLayout=(RelativeLayout) findViewById(R.id.rlbackview);
			noAdLayout=(RelativeLayout) findViewById(R.id.rlNoAd);
			if(PrayerSettings.purchased){
				noAdLayout.setVisibility(View.GONE);
			}
			else{
				noAdLayout.setVisibility(View.VISIBLE);
			}
			pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabTitles,tabCount);
			pager = (ViewPager) findViewById(R.id.pager);

			tabLayout = (TabLayout) findViewById(R.id.tabs);

			tabLayout.setSelectedTabIndicatorColor(0xFF3EA564);

			if (QuranSettings.isEnglish) {
				translateButton.setImageResource(R.drawable.tasbihconverter);
			} else {
				translateButton.setImageResource(R.drawable.imgarabic);
			}

			pager.setAdapter(pagerAdapter);

			// The adapter must already be on the pager here. When create returns null, the plain
			// tab strip is linked to the pager instead.
			this.quranHub = QuranHubIndex.create(this, pager, tabLayout, tabTitles);
			if (this.quranHub == null) {
				tabLayout.setupWithViewPager(pager);
			}

			pager.addOnPageChangeListener(new PageChangeListener(this));

			View quranSearchButton = findViewById(R.id.rlQuranSearch);
			if (quranSearchButton != null) {
				// With tabCount 7 this gives 6, the position of SearchFragment in getItem.
				// Math.max keeps it at 0 or above if the count is ever 0.
				int searchTab = Math.max(0, tabCount - 1);
				quranSearchButton.setVisibility(View.GONE);
				quranSearchButton.setOnClickListener(new QuranPageClickListener(this, searchTab));
			}

			noAdLayout.setOnClickListener(this);
			backLayout.setOnClickListener(this);
			infoLayout.setOnClickListener(this);
			translateButton.setOnClickListener(this);

			// patch for Arabic language display setting

			if (PrayerSettings.languageType == 1) {
				// Runs once for language type 1: the three flags are committed synchronously, then
				// loadSettings reloads the static fields so isArabicTextSeeded is true next time.
				if (!QuranSettings.isArabicTextSeeded) {
					QuranSettings.prefsEditor.putBoolean("isshowtext", false);
					QuranSettings.prefsEditor.commit();
					QuranSettings.prefsEditor.putBoolean("isshowqurantext", true);
					QuranSettings.prefsEditor.commit();
					QuranSettings.prefsEditor.putBoolean("arabicTextSeeded", true);
					QuranSettings.prefsEditor.commit();
					QuranSettings.loadSettings();
				}
			}

		} catch (Exception ex) {

		}
	}

	public long lastClickTime = 0;

	@Override
	public void onClick(View v) {
		long currentClickTime = SystemClock.elapsedRealtime();
		// Clicks within 2000 ms of the last accepted one are ignored, and ignored clicks do not
		// move lastClickTime. For example, accepted at 10000 ms, then 11500 is ignored and 12000
		// is handled.
		if ((currentClickTime - lastClickTime) < 2000) {
			return;
		}
		lastClickTime = currentClickTime;

		int clickedButtonId = v.getId();
		if (clickedButtonId == backLayout.getId()) {
			onBackPressed();
		}else if (clickedButtonId == infoLayout.getId()) {
			// When the second reader is enabled, the about screen replaces the info page.
			if (ThemeUtils.isReaderV2Enabled()) {
				startActivity(new Intent(this, QuranAboutActivity.class));
				return;
			}
			String infoPage = getResources().getString(R.string.quraninfo);
			String infoTitle = getString(R.string.strInfo);
			Intent intent = new Intent(this, hadithintroduction.class);
			intent.putExtra("infopage", infoPage);
			intent.putExtra("infotitle", infoTitle);
			intent.putExtra("quranview", "yes");
			startActivity(intent);
		}
		else if (clickedButtonId == translateButton.getId()) {
			// The preference and the static flag are updated together, so the list adapters redraw
			// using the new value.
			if (QuranSettings.isEnglish) {
				translateButton.setImageResource(R.drawable.imgarabic);

				QuranSettings.prefsEditor.putBoolean("isenglish", false);
				QuranSettings.prefsEditor.commit();
				QuranSettings.isEnglish = false;
			} else {
				QuranSettings.prefsEditor.putBoolean("isenglish", true);
				QuranSettings.prefsEditor.commit();
				translateButton.setImageResource(R.drawable.tasbihconverter);
				QuranSettings.isEnglish = true;
			}
			if (SurahListFragment.adapter != null) {
				SurahListFragment.adapter.notifyDataSetChanged();
			}
			// Positions 3 and 5 are the BookmarkFragment and BookmarkListFragment pages created in
			// getItem.
			if (pager.getCurrentItem() == 3) {
				if (BookmarkFragment.adapter != null) {
					BookmarkFragment.adapter.notifyDataSetChanged();
				}
			}
			if (pager.getCurrentItem() == 5) {
				if (BookmarkListFragment.adapter != null) {
					BookmarkListFragment.adapter.notifyDataSetChanged();
				}
			}
		}
		else if (clickedButtonId == noAdLayout.getId()) {
			startActivity(new Intent(getApplicationContext(), UpgradeInAppActivity.class));
		}
	}

	/** Refreshes the hub's counts and repaints it if the theme changed since it was last drawn. */
	@Override
	public final void onResume() {
		super.onResume();

		// Ask for a review only if the review moment was armed less than ten minutes ago.
		android.content.SharedPreferences appPrefs = getSharedPreferences("AppPreferences", MODE_PRIVATE);
		long armedAt = appPrefs.getLong("review_moment_at", 0L);
		// A stored value of 0, the default, means the moment was never armed. The window is 10 ×
		// 60 × 1000 = 600000 ms.
		if (armedAt > 0 && System.currentTimeMillis() - armedAt <= 10 * 60 * 1000L) {
			ReviewPrompter.maybeAskForReview(this);
		}

		if (quranHub != null) {
			// Queued on every resume, so the hub's counts are reloaded after returning from
			// screens that may have changed them.
			quranHub.executor.execute(new QuranCountsLoader(quranHub));
			try {
				int themeMode = ThemeUtils.getThemeMode(quranHub.activity);
				if (themeMode != quranHub.theme) {
					quranHub.theme = themeMode;
					quranHub.applyTheme();
					quranHub.updateChipStates(quranHub.viewPager.getCurrentItem());
					// After restyling the chips, the pager's current page is selected again so the
					// highlighted tab matches it.
					quranHub.selectTab(quranHub.viewPager.getCurrentItem());
				}
			} catch (Throwable t) {
				Log.e("QuranHubIndex", "repaint failed, leaving the hub as it is", t);
			}
		}
	}
	}
