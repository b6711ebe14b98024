/*
 * Ends the chapter preview activity when the back view is clicked, returning to the screen below
 * it in the task.
 */
package app.preview.listener;

import android.view.View;

import com.sydatro.hadith.HadithChapterPreview;

/** The chapter preview's back control: closes the preview. */
public final class BackClickListener implements View.OnClickListener {
	public final HadithChapterPreview activity;

	public BackClickListener(HadithChapterPreview activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
