/*
 * Click listener bound to one chapter preview. Each tap reads that activity's hadithContent at
 * click time and passes it to the static copyText, with the activity given twice.
 */
package app.preview.listener;

import android.view.View;

import com.sydatro.hadith.HadithChapterPreview;

/** The chapter preview's share control: copies the hadith's text. */
public final class InfoClickListener implements View.OnClickListener {
	public final HadithChapterPreview activity;

	public InfoClickListener(HadithChapterPreview activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		HadithChapterPreview.copyText(activity, activity, activity.hadithContent);
	}
}
