/*
 * Closes the dialog passed in when its OK view is clicked, leaving the preview activity open.
 */
package app.preview.listener;

import android.app.Dialog;
import android.view.View;

import com.sydatro.hadith.HadithChapterPreview;

/** The info alert's OK button: closes the alert. */
public final class AlertDismissListener implements View.OnClickListener {
	public final HadithChapterPreview activity;
	/**
	 * The dialog that this click closes, set once in the constructor.
	 */
	public final Dialog dialog;

	public AlertDismissListener(HadithChapterPreview activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
