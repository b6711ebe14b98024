/*
 * Shows a TimePickerEnablerDialog for either the daily hadith or the daily Quran verse, loading
 * its values from PrefsManager and saving them back. The type flag is read in onCreate, so
 * setTimePickerType has to be called before super.onCreate, as both subclasses do. Values set in
 * the dialog are written back as the hour, the minute and the enabled flag. The activity finishes
 * whenever the dialog is dismissed.
 */
package com.SydaTro.IslamicCalFree;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TimePicker;

import com.SydaTro.IslamicCalFree.prefs.PrefsManager;

public class TimePickerEnablerActivity extends Activity {

	/**
	 * False by default, so the base class on its own shows the Quran verse settings.
	 */
	private boolean mIsHidthTimePicker = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String title;
		boolean isChecked;
		int hourOfDay, minute;
		final PrefsManager prefsManager = PrefsManager.getInstance();
		if (mIsHidthTimePicker) {
			title = "Show Daily Hadith";
			isChecked = prefsManager.getDailyHadithEnabled(this);
			hourOfDay = prefsManager.getDailyHadithHour(this);
			minute = prefsManager.getDailyHadithMinute(this);

		} else {
			title = "Show Daily Quran Verse";
			isChecked = prefsManager.getDailyQuranVerseEnabled(this);
			hourOfDay = prefsManager.getDailyQuranVerseHour(this);
			minute = prefsManager.getDailyQuranVerseMinute(this);
		}
		TimePickerEnablerDialog.OnPropertiesSetListener listner = new TimePickerEnablerDialog.OnPropertiesSetListener() {
			// Writes only the settings of the type chosen at creation.
			@Override
			public void OnPropertiesSet(CheckBox checkbox,
					TimePicker timePicker, boolean isChecked, int hourOfDay,
					int minute) {
				if (mIsHidthTimePicker) {
					prefsManager.setDailyHadithHour(
							TimePickerEnablerActivity.this, hourOfDay);
					prefsManager.setDailyHadithMinute(
							TimePickerEnablerActivity.this, minute);
					prefsManager.setDailyHadithEnabled(
							TimePickerEnablerActivity.this, isChecked);
				} else {
					prefsManager.setDailyQuranVerseHour(
							TimePickerEnablerActivity.this, hourOfDay);
					prefsManager.setDailyQuranVerseMinute(
							TimePickerEnablerActivity.this, minute);
					prefsManager.setDailyQuranVerseEnabled(
							TimePickerEnablerActivity.this, isChecked);
				}

			}

		};
		TimePickerEnablerDialog dialog = new TimePickerEnablerDialog(this,
				listner, title, isChecked, hourOfDay, minute, false);
		// The activity sets no layout of its own, so it finishes once the dialog closes.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				TimePickerEnablerActivity.this.finish();
			}
		});
		dialog.show();
	}

	/**
	 * Takes effect only if called before onCreate runs.
	 */
	public void setTimePickerType(boolean isHadithTimePicker) {
		mIsHidthTimePicker = isHadithTimePicker;
	}
}
