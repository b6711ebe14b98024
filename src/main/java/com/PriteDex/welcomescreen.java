/*
 * Drives an onboarding flow in which a ViewPager steps through an ordered list of logical page
 * ids. goToPage turns a logical id into an adapter index, moving on to the next present page in a
 * fixed order when the wanted one is absent. The v1 or v2 layout is picked once per activity, from
 * saved state or a remote flag. That choice fixes the page list and whether progress shows as
 * code-built segments or a circle indicator. Location and notification permission results move the
 * pager on, and the skip control calls finishOnboarding, which writes preference flags and
 * replaces this activity with HomeScreen. The pager lives in a static field, which onDestroy
 * clears only while it still belongs to this activity.
 */
package com.PriteDex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import app.config.RemoteConfig;
import app.host.AppContext;
import app.settings3.LocaleHelper;
import app.settings3.LocationHelper;
import app.settings3.PrayerAlertsHelper;
import app.settings3.PrayerSettings;
import insets.BaseApiController;
import insets.Api26Controller;
import insets.Api30Controller;
import insets.Api35Controller;
import insets.ViewWindowHelper;

import com.SydaTro.IslamicCalFree.R;
import me.relex.circleindicator.CircleIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class welcomescreen extends AppContext implements View.OnClickListener {
	
	/**
	 * Static, so it outlives the activity; goToPage checks it for null because onDestroy may have
	 * cleared it.
	 */
	public static ViewPager pager;
	public WelcomePage currentFragment;
	public ManualAdjustmentDbHelper locationDb;
	public PrayerSettings appState;
	public SettingsPagerAdapter adapter;
	
	// Ordered list of logical page ids shown by the pager; built in onCreate
	public ArrayList<Integer> pages;
	/**
	 * Holds an adapter position, not a logical page id; in RTL the two differ because the page
	 * list is reversed.
	 */
	public int currentPage;
	public AlertDialog.Builder alertDialog;
	public welcomescreen activity;
	
	/**
	 * Chosen in onCreate and saved across recreation; it decides the layout, the page list and
	 * several target pages.
	 */
	public boolean isV2;
	public View skipView;
	public LinearLayout progressLayout;

	// Language types that are laid out right-to-left
	public static boolean isRtlLayout() {
		int languageType = PrayerSettings.languageType;
		return languageType == 1 || languageType == 8 || languageType == 9;
	}

	public final void showLocationSettingsDialog() {
		alertDialog = new AlertDialog.Builder(activity);
		alertDialog.setTitle(activity.getResources().getString(R.string.strgpstitle));
		alertDialog.setMessage(activity.getResources().getString(R.string.strgpsmsg));
		alertDialog.setPositiveButton(activity.getResources().getString(R.string.settings),
				new LocationSettingsListener(this));
		alertDialog.setNegativeButton(activity.getResources().getString(R.string.cancel), new DialogCancelListener());
		alertDialog.create().show();
	}

	public final void requestLocationPermission() {
		int coarseCheck = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION);
		
		// With permission already granted, the pager moves on at once, even while the
		// location-settings dialog is showing. Otherwise the move waits for
		// onRequestPermissionsResult with code 111.
		if (coarseCheck == PackageManager.PERMISSION_GRANTED) {
			if (!LocationHelper.isLocationEnabled(activity)) {
				showLocationSettingsDialog();
			}
			goToPage(2);
		} else {
			ActivityCompat.requestPermissions(activity,
					new String[] { android.Manifest.permission.ACCESS_COARSE_LOCATION },
					111);
		}
	}

	public final void finishOnboarding() {
		try {
			// The location permission value is reset to 0, both in storage and in the static copy,
			// whatever was chosen earlier.
			PrayerSettings.putInt(0, "LocationPermission");
			PrayerSettings.locationPermission = 0;

			SharedPreferences sp = PrayerAlertsHelper.getAlertPrefs(this);
			// onboard_declined is set when the notification request ends with alerts off. It is
			// consumed here, so the ask is recorded once, and pending_first_check is set only when
			// no decline was recorded.
			if (sp.getBoolean("onboard_declined", false)) {
				sp.edit().putBoolean("onboard_declined", false).apply();
				PrayerAlertsHelper.recordAskShown(this);
			} else {
				PrayerAlertsHelper.getAlertPrefs(this).edit().putBoolean("pending_first_check", true).apply();
			}
			
			// finish is called before the new activity starts; CLEAR_TOP and the copied extras
			// pass any launch data on to HomeScreen.
			this.finish();
			Intent intent = new Intent(this, HomeScreen.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			if (getIntent().getExtras() != null) {
				intent.putExtras(getIntent().getExtras());
			}
			startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * Index of page p in the adapter's item list, or -1 if it's not part of the
	 * onboarding flow.
	 */
	public final int indexOfPage(int page) {
		return pages == null ? -1 : pages.indexOf(page);
	}

	/** Move ViewPager to the given logical page, falling back to the next available one. */
	public final void goToPage(int target) {
		if (pager == null) return;
		// The v2 page list has no pages 2 or 3, so requests for them go to page 5 instead.
		if (isV2 && (target == 2 || target == 3)) target = 5;
		int idx = indexOfPage(target);
		if (idx < 0) {
			// Walks the fixed order from just after the wanted page to the first page present. For
			// v1 without page 2, goToPage(2) starts at position 2, checks page 3, finds it and
			// shows it. Each miss sets target to 4, so page 4 is chosen when nothing later is
			// present. A target not in the order starts the walk at 0, and a missing page 4 leaves
			// nothing to walk, so the pager stays put.
			int[] forward = { 0, 1, 2, 3, 5, 4 };
			int found = -1;
			for (int i = 0; i < forward.length; i++) if (forward[i] == target) found = i;
			for (int i = found + 1; i < forward.length; i++) {
				if (indexOfPage(forward[i]) >= 0) { target = forward[i]; break; }
				target = forward[forward.length - 1];
			}
			idx = indexOfPage(target);
		}
		if (idx >= 0) pager.setCurrentItem(idx);
	}

	public final void showLocationRationale() {
		try {
			new AlertDialog.Builder(activity)
					.setTitle(activity.getResources().getString(R.string.strloction))
					.setMessage(activity.getResources().getString(R.string.app_need_location_permission))
					.setPositiveButton(activity.getResources().getString(R.string.selectmanually), new DialogInterface.OnClickListener() {
						@Override
						public final void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							try {
								LocationHelper.showLocationScreen(welcomescreen.this);
							} catch (Exception e) {
							}
						}
					})
					.setNegativeButton(activity.getResources().getString(R.string.cancel), new DismissListener())
					.show();
		} catch (Exception e) {
		}
	}

	/** Paints the v2 segmented progress bar: segments up to `pageIdx` filled accent, rest track. */
	public final void updateProgress(int pageIdx) {
		// Out-of-range indexes, and calls made before the progress layout or page list exist, do
		// nothing.
		if (progressLayout == null || pages == null || pageIdx < 0 || pageIdx >= pages.size()) return;
		// In RTL the bar fills from the right, so mirror the fill index
		int fillIndex = isRtlLayout() ? (pages.size() - 1 - pageIdx) : pageIdx;
		// With 4 pages in RTL, the first page shown sits at index 3, giving fillIndex 0 and one
		// filled segment; in LTR, index 3 would fill all four.
		int accent = getColor(R.color.ob2_accent);
		int track = getColor(R.color.ob2_track);
		for (int i = 0; i < progressLayout.getChildCount(); i++) {
			// mutate gives this view its own drawable state, so recoloring one segment does not
			// change the others loaded from the same resource.
			Drawable d = progressLayout.getChildAt(i).getBackground().mutate();
			if (d instanceof GradientDrawable) {
				((GradientDrawable) d).setColor(i <= fillIndex ? accent : track);
			}
		}
		// Describes progress as, for example, 2 / 4.
		progressLayout.setContentDescription((fillIndex + 1) + " / " + pages.size());
	}

	@Override
	public void onClick(View v) {
		// Either skip control ends onboarding, whichever layout is showing.
		int id = v.getId();
		if (id == R.id.ob2_skip || id == R.id.rlskip) {
			finishOnboarding();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		try {
			// The locale is applied before setContentView so the inflated layout and strings use
			// the chosen language; any failure leaves the default locale in place.
			PrayerSettings.getInstance(this);
			PrayerSettings.loadSettings();
			Locale locale = LocaleHelper.localeFor(LocaleHelper.languageAt(PrayerSettings.languageType));
			Resources resources = getResources();
			DisplayMetrics displayMetrics = resources.getDisplayMetrics();
			Configuration configuration = resources.getConfiguration();
			configuration.setLocale(locale);
			resources.updateConfiguration(configuration, displayMetrics);
		} catch (Exception e) {
		}

		// Keep the layout choice across recreation; otherwise read the "splash_v2"
		// flag, defaulting to v2.
		if (savedInstanceState != null && savedInstanceState.containsKey("ob2_v2")) {
			isV2 = savedInstanceState.getBoolean("ob2_v2");
		} else {
			isV2 = true;
			try {
				isV2 = RemoteConfig.getBoolean("splash_v2", true);
			} catch (Exception e) {
			}
		}

		setContentView(isV2 ? R.layout.activity_welcome_v2 : R.layout.activity_welcomescreen);
		boolean systemNight = (getResources().getConfiguration().uiMode
				& Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
		// v2 takes its background color for the status bar; v1 uses a fixed color.
		getWindow().setStatusBarColor(isV2 ? getColor(R.color.ob2_bg) : Color.parseColor("#113132"));

		Window window = getWindow();
		View decorView = getWindow().getDecorView();
		ViewWindowHelper windowHelper = new ViewWindowHelper(decorView);
		// Picks the newest controller class the running API level allows: 35 and up, 30 to 34, 26
		// to 29, or the base one below 26.
		int sdk = Build.VERSION.SDK_INT;
		// v2 in day mode gets dark status bar icons
		(sdk >= 35 ? new Api35Controller(window, windowHelper)
				: sdk >= 30 ? new Api30Controller(window, windowHelper)
				: sdk >= 26 ? new Api26Controller(window, windowHelper)
				: new BaseApiController(window, windowHelper))
				.setLightStatusBars(isV2 && !systemNight);
		activity = this;
		appState = PrayerSettings.getInstance(this);
		PrayerSettings.loadSettings();
		
		RelativeLayout rlskip = (RelativeLayout) findViewById(R.id.rlskip);
		if (isV2) skipView = findViewById(R.id.ob2_skip);
		else skipView = rlskip;

		@SuppressWarnings("unused")
		String[] pagesText = activity.getResources().getStringArray(R.array.welcomeTitleArr);

		// Build the page list; page 2 is only added when notifications are not yet enabled on API 33+
		pages = new ArrayList<Integer>();
		// The v2 order is 0, 1, 5, 4, reversed in RTL to 4, 5, 1, 0, which is why logical ids are
		// mapped through indexOfPage rather than used as positions.
		if (isV2) {
			pages.add(0);
			pages.add(1);
			pages.add(5);
			pages.add(4);
			if (isRtlLayout()) Collections.reverse(pages);
		} else {
			pages.add(0);
			pages.add(1);
			// v1 has four or five pages, so the adapter indexes of pages 3 and 4 shift by one
			// depending on whether page 2 was added.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
					&& !PrayerAlertsHelper.areNotificationsEnabled(this)) {
				pages.add(2);
			}
			pages.add(3);
			pages.add(4);
			if (isRtlLayout()) Collections.reverse(pages);
		}

		adapter = new SettingsPagerAdapter(getSupportFragmentManager(), pages, isV2);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		
		if (isV2) {
			// v2: segmented progress bar built in code, one evenly weighted segment per page
			progressLayout = (LinearLayout) findViewById(R.id.ob2_progress);
			if (progressLayout != null) {
				float density = getResources().getDisplayMetrics().density;
				for (int i = 0; i < pages.size(); i++) {
					View seg = new View(this);
					// Zero width with weight 1 splits the bar evenly. The 7 dp gap goes before
					// every segment but the first, for example 14 px at density 2. One segment per
					// page keeps child indexes in step with updateProgress.
					LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
					if (i > 0) p.setMarginStart(Math.round(7 * density));
					seg.setLayoutParams(p);
					seg.setBackgroundResource(R.drawable.ob2_seg);
					progressLayout.addView(seg);
				}
			}
		} else {
			CircleIndicator indicator = (CircleIndicator) findViewById(R.id.circleindicator);
			indicator.setViewPager(pager);
		}
		// Starts on logical page 0, which is the last index when the list is reversed for RTL. The
		// page listener is added only after this, so the first position is painted by the
		// updateProgress call at the end of onCreate.
		pager.setCurrentItem(indexOfPage(0));

		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// Runs on every scroll step, so the skip control is hidden as soon as the reported
			// position is page 4's index.
			@Override
			public final void onPageScrolled(int position, float offset, int offsetPixels) {
				// On the last page the skip control is hidden (kept in layout for v2)
				boolean isLast = position == indexOfPage(4);
				skipView.setVisibility(isLast ? (isV2 ? View.INVISIBLE : View.GONE) : View.VISIBLE);
			}

			@Override
			public final void onPageScrollStateChanged(int state) {
			}

			@Override
			public final void onPageSelected(int position) {
				// Stores the adapter position, then repaints progress and calls onWelcomePageDone
				// on the fragment at that position.
				currentPage = position;
				updateProgress(currentPage);
				currentFragment = (WelcomePage) adapter.instantiateItem(pager, position);
				currentFragment.onWelcomePageDone();
			}
		});
		
		locationDb = new ManualAdjustmentDbHelper(this);
		// The asset database is copied once. The CopyLocationDb flag is written only after a
		// successful copy, so an IOException leaves it unset for a later attempt.
		if (PrayerSettings.copyLocationDb) {
			Log.e("Prayer_Database", "DateBase :- Already Copy PrayerTime Database");
		} else {
			try {
				locationDb.copyDatabaseFromAssets();
				PrayerSettings.settingsEditor.putBoolean("CopyLocationDb", true);
				PrayerSettings.settingsEditor.apply();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		skipView.setOnClickListener(this);
		
		updateProgress(pager.getCurrentItem());
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 111) {
			// An empty result array, as when the request is cancelled, counts as denied.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				PrayerSettings.putInt(1, "LocationPermission");
				PrayerSettings.locationPermission = 1;
				if (!LocationHelper.isLocationEnabled(activity)) {
					showLocationSettingsDialog();
				}
			} else {
				PrayerSettings.putInt(0, "LocationPermission");
				PrayerSettings.locationPermission = 0;
				// Record that the user already declined the location request
				try {
					getSharedPreferences("LocationNudge", MODE_PRIVATE)
							.edit().putBoolean("home_auto_asked_location", true).apply();
				} catch (Throwable ignored) {}
				showLocationRationale();
			}
			// Both outcomes move on to page 2, which goToPage turns into page 5 for v2 or the next
			// present page for v1.
			goToPage(2);
		} else if (requestCode == 132) {
			// Notification permission flow
			if (!PrayerAlertsHelper.areAlertsEnabled(this)) {
				// The flag is read and cleared by finishOnboarding, which then records the ask
				// instead of setting pending_first_check.
				PrayerAlertsHelper.getAlertPrefs(this).edit().putBoolean("onboard_declined", true).apply();
			}
			goToPage(isV2 ? 4 : 3);
		}
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		// The pager's own position is used, since the page-change callback has not run yet on the
		// first resume.
		currentFragment = (WelcomePage) adapter.instantiateItem(pager, pager.getCurrentItem());
		currentFragment.onWelcomePageDone();
	}

	@Override
	protected void onDestroy() {
		// Drop the shared pager reference only if it still points at this activity's pager.
		if (pager != null && pager == findViewById(R.id.pager)) pager = null;
		super.onDestroy();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("ob2_v2", isV2); // don't re-roll v1/v2 on recreation
	}


}
