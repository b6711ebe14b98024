/*
 * Adjusts the Hijri date correction with a seek bar whose progress p maps to dd = p - 5, stored as
 * dd - 1 under HijriCorrectionday. onCreate goes the other way: a stored value s is shown as s + 1
 * and the bar is set to s + 6, so reopening reproduces the same bar position. Each progress change
 * stores the value and refreshes the Hijri base only when the stored text changed. It then shows
 * dd in digits chosen by languageType. Widgets are refreshed once, when a drag ends.
 */
package com.PriteDex;

import dramerex.StringJoin;
import dramerex.ListTailAndLog;
import dramerex.ZeroPadAndBuilder;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.SydaTro.IslamicCalFree.R;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.utils.InterstitialAdManager;
import app.format2.ReminderUtils;
import app.settings3.BannerAdHelper;
import app.settings3.HijriOfficialHelper;
import app.settings3.PrayerSettings;
import app.widget.tasks.WidgetRefresher;

public class Prayerhijricorrection extends Activity implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	public TextView dayView;

	public PrayerSettings settings;

	public RelativeLayout back_rl;

	public SeekBar correctionseekBar;

	public LinearLayout nativeadlayout;
	public AdView adView;


	/**
	 * Both branches compute progress - 5, so progress 3 gives -2 and progress 7 gives 2; the
	 * stored value is one less, so progress 7 stores "1".
	 */
	public final int setCorrectionDay(int day) {
		int dd = 0;
		int number = day;

		if (number >= 5) {

			dd = number - 5;

		} else {
			dd = -(5 - number);
		}
		Log.e("SETTING", "progress ==> " + dd);

		String HijriCorrectionday = "" + (dd - 1);
		ListTailAndLog.debug("HijriCorrectionday ==> ", HijriCorrectionday,
				"SETTING");

		int hic_day = dd - 1;

		if (PrayerSettings.languageType == 1) {
			String dayno = "";

			dayno = ReminderUtils.formatArabicIndic(hic_day);

			StringBuffer buffer = new StringBuffer(StringJoin.join("", dayno));

			// The character order of the formatted number is reversed before display; language
			// types 1, 8 and 9 get the same reversal everywhere in this class.
			buffer.reverse();

			// The caller, onProgressChanged, replaces this label right away with the returned dd
			// instead of dd - 1.
			dayView.setText(" " + buffer + " " + getResources().getString(R.string.day));
		}
        else if (PrayerSettings.languageType == 8) {
			String dayno = "";

			dayno = ReminderUtils.formatNumberInScript(hic_day, PrayerSettings.languageType);

			StringBuffer buffer = new StringBuffer(StringJoin.join("", dayno));

			buffer.reverse();

			dayView.setText(" " + buffer + " " + getResources().getString(R.string.day));
		}
        else if (PrayerSettings.languageType == 9) {
			String dayno = "";

			dayno = ReminderUtils.formatNumberInScript(hic_day, PrayerSettings.languageType);

			StringBuffer buffer = new StringBuffer(StringJoin.join("", dayno));

			buffer.reverse();

			dayView.setText(" " + buffer + " " + getResources().getString(R.string.day));
		}
        else if (PrayerSettings.languageType == 4) {
			String dayno = ReminderUtils.toBengaliDigits(hic_day);
			dayView.setText(ZeroPadAndBuilder.builder(" ", dayno, " ").append(getResources().getString(R.string.day)).toString());
		}
        else {

			dayView.setText(ZeroPadAndBuilder.builder(" ", HijriCorrectionday, " ").append(getResources().getString(R.string.day)).toString());
		}
		// A missing key reads as "-1", so writing -1 for the first time does not count as a
		// change.
		String oldDay = settings.settings.getString("HijriCorrectionday", "-1");
		settings.putString("HijriCorrectionday", "" + HijriCorrectionday);

		// The new text is compared with the old text trimmed; refreshHijriBase runs only when they
		// differ.
		boolean changed = !("" + HijriCorrectionday).equals(oldDay != null ? oldDay.trim() : "");

		if (changed) {
			HijriOfficialHelper.refreshHijriBase(this);
		}

		// Returns dd, not the stored dd - 1, and callers display this value.
		return dd;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prayerhijricorection);
		settings = PrayerSettings.getInstance(this);
		settings.loadSettings();

		back_rl = (RelativeLayout) findViewById(R.id.rlbackview);
		TextView titleView = (TextView) findViewById(R.id.lbltitle);
		titleView.setText(getResources().getString(
				R.string.hijricorrection));

		dayView = (TextView) findViewById(R.id.lblhijriday);

		correctionseekBar = (SeekBar) findViewById(R.id.seekBarhijricorrection);
		correctionseekBar.setOnSeekBarChangeListener(this);

		back_rl.setOnClickListener(this);

		Log.e("SETTING", "HijriCorrectionday ==> "
				+ PrayerSettings.hijriCorrectionDay);

		int day = 0;

		int tempday = 0;

		tempday = PrayerSettings.hijriCorrectionDay;

		// The shown value is stored + 1, which matches dd in setCorrectionDay; for example, stored
		// 1 shows 2.
		day = tempday + 1;

		if (PrayerSettings.languageType == 1) {
			String dayno = "";

			dayno = ReminderUtils.formatArabicIndic(day);

			StringBuffer buffer = new StringBuffer(StringJoin.join("", dayno));

			buffer.reverse();

			dayView.setText(buffer + " " + getResources().getString(R.string.day));
		} else if (PrayerSettings.languageType == 8) {
			String dayno = "";

			dayno = ReminderUtils.formatNumberInScript(day, PrayerSettings.languageType);

			StringBuffer buffer = new StringBuffer(StringJoin.join("", dayno));

			buffer.reverse();

			dayView.setText(buffer + " " + getResources().getString(R.string.day));
		} else if (PrayerSettings.languageType == 9) {
			String dayno = "";

			dayno = ReminderUtils.formatNumberInScript(day, PrayerSettings.languageType);

			StringBuffer buffer = new StringBuffer(StringJoin.join("", dayno));

			buffer.reverse();

			dayView.setText(buffer + " " + getResources().getString(R.string.day));
		} else if (PrayerSettings.languageType == 4) {
			String dayno = ReminderUtils.toBengaliDigits(day);
			dayView.setText(ZeroPadAndBuilder.builder("", dayno, " ").append(getResources().getString(R.string.day)).toString());
		} else {

			dayView.setText(ZeroPadAndBuilder.builder("", day, " ").append(getResources().getString(R.string.day)).toString());
		}

		// Both branches set progress to day + 5, the inverse of dd = progress - 5, so stored 1
		// gives day 2 and progress 7. If this differs from the bar's current progress,
		// onProgressChanged runs and stores the same value again.
		if (day < 0) {

			correctionseekBar.setProgress(5 - -day);
		} else {

			correctionseekBar.setProgress(day + 5);
		}

		nativeadlayout = (LinearLayout)findViewById(R.id.llForNative);
		if (!PrayerSettings.purchased) {
			nativeadlayout.setVisibility(View.VISIBLE);
			FrameLayout adContainer = (FrameLayout) findViewById(R.id.fl_adplaceholder);
			adView = BannerAdHelper.loadCollapsibleBanner(this, adContainer, "prayer_hijri_corr");
		} else {
			nativeadlayout.setVisibility(View.GONE);
		}

	}


	@Override
	public final void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}

		super.onDestroy();

	}

	@Override
	public final void onBackPressed() {
		PrayerSettings cs = PrayerSettings.getInstance(this);
		// Unpurchased users may see an interstitial first; finish then runs from the close
		// callback, or at once if no ad is shown.
		if (!cs.purchased) {
			InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
				@Override
				public final void onAdClosed() {
					finish();
				}
			};
			if (!InterstitialAdManager.tryShowOnBackPress(this, this)) {
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == back_rl.getId()) {
			onBackPressed();
		}
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// setCorrectionDay runs inside every branch, so each progress step saves the setting
		// before the label is rewritten with its result.
		if (PrayerSettings.languageType == 1) {
			String dayno = "";
			dayno = ReminderUtils.formatArabicIndic(setCorrectionDay(progress));

			StringBuffer buffer = new StringBuffer(StringJoin.join("", dayno));
			buffer.reverse();
			dayView.setText(" " + buffer + " " + getResources().getString(R.string.day));
		}
        else if (PrayerSettings.languageType == 8) {
			String dayno = "";

			dayno = ReminderUtils.formatNumberInScript(setCorrectionDay(progress), PrayerSettings.languageType);

			StringBuffer buffer = new StringBuffer(StringJoin.join("", dayno));

			buffer.reverse();

			dayView.setText(" " + buffer + " " + getResources().getString(R.string.day));
		}
        else if (PrayerSettings.languageType == 9) {
			String dayno = "";

			dayno = ReminderUtils.formatNumberInScript(setCorrectionDay(progress), PrayerSettings.languageType);

			StringBuffer buffer = new StringBuffer(StringJoin.join("", dayno));

			buffer.reverse();

			dayView.setText(" " + buffer + " " + getResources().getString(R.string.day));
		}
        else if (PrayerSettings.languageType == 4) {
			String dayno = ReminderUtils.toBengaliDigits(setCorrectionDay(progress));
			dayView.setText(ZeroPadAndBuilder.builder(" ", dayno, " ").append(getResources().getString(R.string.day)).toString());
		}
        else {
			// Plain integer text, so progress 4 shows " -1 " followed by the day string.
			dayView.setText(" " + setCorrectionDay(progress) + " " + getResources().getString(R.string.day));
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// Widgets refresh once when the finger lifts, not on each progress step.
		WidgetRefresher.requestRefreshAllWidgets(getApplicationContext());
	}
}
