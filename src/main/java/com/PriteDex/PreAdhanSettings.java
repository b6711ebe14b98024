/*
 * Shows a screen that lists seven prayers, each with its pre-adhan reminder lead time, and offers
 * static helpers that other screens can call to pick, save and summarise those lead times. A
 * prayer index (0 to 6) indexes prefKeys, prayerNameIds, valueViews and PreAdhanReminder lookups
 * alike, while displayOrder only decides row order on screen. onCreate builds the rows and
 * styling, onResume reloads settings and relabels every row, and onDestroy releases the banner ad.
 * showPreAdhanPicker persists a choice through savePreAdhan, which writes the preference, reloads
 * settings and broadcasts to PTService.
 */
package com.PriteDex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.alarm.PreAdhanReminder;
import app.format.CalendarText;
import app.format2.ReminderUtils;
import app.host.AppContext;
import app.listeners.ActivityClickListener;
import app.listeners.MainActionClickListener;
import app.settings3.BannerAdHelper;
import app.settings3.LocaleHelper;
import app.settings3.PrayerAlertsHelper;
import app.settings3.PrayerSettings;
import app.settings3.ThemeHelper;
import app.config.RemoteConfig;
import com.SydaTro.IslamicCalFree.R;
import com.PriviTec.PTService;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.utils.InterstitialAdManager;

public class PreAdhanSettings extends Activity {

	/** Maps a listed index to its PrayerSettings preference key. */
	public static final String[] prefKeys = { "preadhanfajr", "preadhandhuhr", "preadhanasr", "preadhanmaghrib",
			"preadhanisha", "preadhansunrise", "preadhanqiyam" };

	/**
	 * Parallel to prefKeys by index, so index 5 names Sunrise even though it is listed second on
	 * screen.
	 */
	public static final int[] prayerNameIds = { R.string.fajr, R.string.dhur, R.string.asr, R.string.maghrib,
			R.string.isha, R.string.sunrise, R.string.qiyam };

	/** Display order: Fajr, Sunrise, Dhuhr, Asr, Maghrib, Isha, Qiyam. */
	public static final int[] displayOrder = { 0, 5, 1, 2, 3, 4, 6 };

	/**
	 * Indexed by prayer index, not by screen position; onCreate fills all seven slots before
	 * refreshValues reads them.
	 */
	public final TextView[] valueViews = new TextView[7];

	public PrayerSettings prefs;

	public AdView adView;

	/** Formats a lead time in minutes for display; zero or less reads as off. */
	public static String getPreAdhanLabel(Context context, int minutes) {
		if (minutes <= 0)
			return context.getString(R.string.pre_adhan_off);
		// The plural form is chosen from the raw count and the number is localised, e.g. 15 gives
		// the plural for 15 wrapped in the pre_adhan_before text.
		return context.getString(R.string.pre_adhan_before, context.getResources().getQuantityString(R.plurals.pre_adhan_minutes, minutes, ReminderUtils.formatNumberByLocale(minutes)));
	}

	/** Persists the listed prayer's pre-adhan lead time and notifies the prayer time service. */
	public static void savePreAdhan(Activity activity, int prayerIdx, int minutes)
	{
		PrayerSettings prefs = PrayerSettings.getInstance(activity);
		// The stored value is the minute count as a string, so 0 records the reminder as off.
		prefs.putString(prefKeys[prayerIdx], String.valueOf(minutes));
		// Reloads right after the write so later reads through the shared settings instance see
		// the new lead time.
		prefs.loadSettings();
		// The broadcast runs on the application context; any failure here is swallowed, so the
		// value saved above stays saved.
		try {
			PTService.appContext = activity.getApplicationContext();
			Intent intent = new Intent(activity, PTService.class);
			intent.setAction("com.PriviTec.StartService");
			activity.sendBroadcast(intent);
		} catch (Exception ignored) {}

		// A reminder was turned on: ask for notification permission if it is missing.
		if (minutes > 0 && !PrayerAlertsHelper.areNotificationsEnabled(activity))
			PrayerAlertsHelper.requestNotificationPermission(activity);
	}

	/**
	 * Shows the pre-adhan lead time picker for a listed prayer; on selection
	 * the value is persisted. With the settings v2 remote-config flag on (or
	 * unreadable) this is a themed bottom sheet, otherwise a basic AlertDialog.
	 */
	public static void showPreAdhanPicker(final int prayerIdx, final Activity activity,
			final Runnable afterChange) {
		boolean useV2;
		// If the flag cannot be read, the themed sheet is used.
		try { useV2 = RemoteConfig.isPrayerEnabled(); } catch (Throwable t) { useV2 = true; }

		if (!useV2) {
			final String[] choices = new String[7];
			final int[] values = PreAdhanReminder.LEAD_MINUTES;
			// checked stays 0 when the stored value matches no entry in LEAD_MINUTES, so the first
			// choice is shown selected.
			int current = PreAdhanReminder.getAlarmEnabledFlag(prayerIdx), checked = 0;
			for (int i = 0; i < choices.length; i++) {
				choices[i] = getPreAdhanLabel(activity, values[i]);
				if (values[i] == current)
					checked = i;
			}

			new AlertDialog.Builder(activity)
				.setTitle(activity.getString(prayerNameIds[prayerIdx]).trim())
				.setSingleChoiceItems(choices, checked, new PreAdhanChoiceListener(activity, prayerIdx, values, afterChange))
				.setNegativeButton(R.string.cancel, null)
				.show();
			return;
		}

		try {
			// The stored value for this prayer is compared with each lead time below to tick the
			// matching row.
			int current = PreAdhanReminder.getAlarmEnabledFlag(prayerIdx);
			BottomSheetBuilder dialog = new BottomSheetBuilder(activity, ThemeHelper.isDarkTheme(activity));
			dialog.addTitle(activity.getString(prayerNameIds[prayerIdx]).trim());
			dialog.addCaption(activity.getString(R.string.pre_adhan_reminder));
			int[] values = PreAdhanReminder.LEAD_MINUTES;
			for (int i = 0; i < 7; i++) {
				int minutes = values[i];
				String label = getPreAdhanLabel(activity, minutes);
				// Each row gets its own listener carrying its minute value.
				dialog.addCheckRow(null, label, null, minutes == current, new PreAdhanClickListener(dialog, activity, prayerIdx, minutes, afterChange));
			}
			dialog.addOutlinedButton(activity.getString(R.string.cancel), new ActivityClickListener(dialog, 1));
			dialog.show();
		} catch (Throwable t) {
			// On failure nothing is shown and there is no fallback to the AlertDialog.
			android.util.Log.e("PreAdhanSettings", "sheet", t);
		}
	}

	/** Summary of the currently enabled pre-adhan reminders, e.g. "Fajr 15, Dhuhr 15". */
	public static String describePreAdhan(AppContext appContext)
	{
		// Walks prayers in index order, not display order; e.g. Fajr 15 and Asr 10 give "Fajr 15,
		// Asr 10".
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < 7; i++) {
			int value = PreAdhanReminder.getAlarmEnabledFlag(i);
			if (value > 0) {
				if (builder.length() > 0)
					builder.append(CalendarText.isJapaneseOrChinese() ? "、" : ", ");
				builder.append(appContext.getString(prayerNameIds[i]).trim()).append(' ').append(ReminderUtils.formatNumberByLocale(value));
			}
		}
		// With no reminder above zero the summary is the single off label.
		return builder.length() == 0 ? appContext.getString(R.string.pre_adhan_off) : builder.toString();
	}

	@Override
	public final void attachBaseContext(Context newBase) {
		// Wraps the base context so resources resolve in the app's chosen language.
		super.attachBaseContext(LocaleHelper.applyAppLanguage(newBase));
	}

	public final void refreshValues()
	{
		// Requires onCreate to have filled every valueViews slot, or this throws.
		for (int i = 0; i < 7; i++)
			valueViews[i].setText(getPreAdhanLabel(this, PreAdhanReminder.getAlarmEnabledFlag(i)));
	}

	@Override
	public final void onBackPressed() {
		if(!PrayerSettings.purchased) {
			// The callback is registered before trying to show the ad so the activity closes once
			// the ad is dismissed.
			InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
				@Override
				public void onAdClosed() {
					finish();
				}
			};
			// When no ad is shown, finish at once so back always leaves the screen.
			if (!InterstitialAdManager.tryShowOnBackPress(this, this)) {
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pre_adhan);
		prefs = PrayerSettings.getInstance(this);
		// Loads settings before rows are labelled, since refreshValues reads stored values.
		prefs.loadSettings();

		findViewById(R.id.rlbackview).setOnClickListener(new MainActionClickListener(this, 3));

		LinearLayout rows = (LinearLayout) findViewById(R.id.llPreAdhanRows);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Rows follow displayOrder, e.g. the second row is prayer index 5 (Sunrise) and its value
		// view lands in valueViews[5].
		for (int prayerIdx : displayOrder) {
			View row = inflater.inflate(R.layout.row_pre_adhan, rows, false);
			((TextView) row.findViewById(R.id.lblPreAdhanPrayer)).setText(getString(prayerNameIds[prayerIdx]).trim());
			TextView value = (TextView) row.findViewById(R.id.lblPreAdhanValue);
			valueViews[prayerIdx] = value;
			row.findViewById(R.id.rlPreAdhanRow).setOnClickListener(new OptionClickListener(this, prayerIdx, 0));
			rows.addView(row);
		}
		// Runs after the loop so all seven value views exist.
		refreshValues();

		// Settings v2 styling, gated by the remote-config flag.
		boolean useV2;
		// Same flag as the picker; an unreadable flag turns the styling on.
		try { useV2 = RemoteConfig.isPrayerEnabled(); } catch (Throwable t) { useV2 = true; }
		if (useV2) {
			try {
				android.view.View back = findViewById(R.id.rlbackview);
				android.widget.ImageView icon = null;
				// The back icon is themed only when the back view's first child is an ImageView;
				// otherwise null is passed.
				if (back instanceof android.view.ViewGroup && ((android.view.ViewGroup) back).getChildCount() > 0 && ((android.view.ViewGroup) back).getChildAt(0) instanceof android.widget.ImageView)
					icon = (android.widget.ImageView) ((android.view.ViewGroup) back).getChildAt(0);
				PrayerSettingsPage.applyTheme(this, findViewById(R.id.rlactionbarview), icon, (android.widget.TextView) findViewById(R.id.lbltitle));

				boolean dark = ThemeHelper.isDarkTheme(this);
				// The same page colour is applied to the rows' parent and grandparent below.
				int pageBg = dark ? 0xff121212 : 0xfff2f5f3;
				((android.view.View) rows.getParent().getParent()).setBackgroundColor(pageBg);
				((android.view.View) rows.getParent()).setBackgroundColor(pageBg);
				// Gives the row list a card look over the page background.
				rows.setBackground(PrayerSettingsPage.cardBackground(this));
				float den = getResources().getDisplayMetrics().density;
				android.view.ViewGroup.MarginLayoutParams mlp = (android.view.ViewGroup.MarginLayoutParams) rows.getLayoutParams();
				// Density converts dp to pixels, e.g. 12 at density 2.0 gives a 24 pixel margin.
				int inset = Math.round(12 * den);
				mlp.setMargins(inset, inset, inset, inset);
				rows.setLayoutParams(mlp);
				rows.setPadding(0, Math.round(4 * den), 0, Math.round(4 * den));

				TextView desc = (TextView) findViewById(R.id.lblPreAdhanDesc);
				if (desc != null)
					desc.setTextColor(dark ? 0xff9aa39c : 0xff6b7280);

				// Restyles rows already added, so this must follow the row-building loop.
				for (int i = 0; i < rows.getChildCount(); i++) {
					android.view.View row = rows.getChildAt(i);
					TextView name = (TextView) row.findViewById(R.id.lblPreAdhanPrayer);
					if (name != null) {
						name.setTextColor(dark ? 0xffe0e0e0 : 0xff1b1b1b);
						name.setTypeface(android.graphics.Typeface.DEFAULT, android.graphics.Typeface.BOLD);
					}
					TextView val = (TextView) row.findViewById(R.id.lblPreAdhanValue);
					if (val != null)
						val.setTextColor(dark ? 0xff9aa39c : 0xff6b7280);
					// Themed divider; hidden on the last row.
					if (row instanceof android.view.ViewGroup && ((android.view.ViewGroup) row).getChildCount() > 1) {
						// Child 1 of a row is treated as its divider, and on the last row it is
						// hidden so the card ends cleanly.
						android.view.View div = ((android.view.ViewGroup) row).getChildAt(1);
						div.setBackgroundColor(dark ? 0xff2a2e2b : 0xffeef1ef);
						if (i == rows.getChildCount() - 1)
							div.setVisibility(android.view.View.GONE);
					}
				}
			} catch (Throwable t) {
				// Styling failures are logged and the page stays usable with its default look.
				android.util.Log.e("PreAdhanSettings", "v2 look", t);
			}
		}

		LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.llForNative);
		// Non-purchasers see the ad area and a banner; purchasers have it hidden and adView stays
		// null.
		if(!PrayerSettings.purchased) {
			nativeAdContainer.setVisibility(View.VISIBLE);
			adView = BannerAdHelper.loadBanner(this, (FrameLayout) findViewById(R.id.fl_adplaceholder), false, false, null);
		} else {
			nativeAdContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Reloads so lead times changed elsewhere, or in a picker, show on return.
		prefs.loadSettings();
		refreshValues();
	}

	@Override
	public final void onDestroy() {
		// Destroys the banner before super.onDestroy and clears the field so it is not destroyed
		// twice.
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
		super.onDestroy();
	}

}
