package app.preview.listener;

import android.widget.CompoundButton;

import com.sydatro.hadith.HadithChapterPreview;

import app.prefs.AppPrefs;

/** The info alert's "don't show again" box: a checked box stops the alert. */
public final class AlertCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final HadithChapterPreview activity;

	public AlertCheckListener(HadithChapterPreview activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AppPrefs.showInfoAlert = !isChecked;
		AppPrefs.preferences.edit().putBoolean("showhadithinfoalert", AppPrefs.showInfoAlert).apply();
	}
}
