package app.preview.listener;

import android.view.Gravity;
import android.view.View;

import com.sydatro.hadith.HadithChapterPreview;

/** The chapter preview's text size control: shows the text size bar at the bottom. */
public final class LockClickListener implements View.OnClickListener {
	public final HadithChapterPreview activity;

	public LockClickListener(HadithChapterPreview activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		HadithChapterPreview.createTextSizePopup(activity).showAtLocation(activity.contentView, Gravity.BOTTOM, 0, 0);
	}
}
