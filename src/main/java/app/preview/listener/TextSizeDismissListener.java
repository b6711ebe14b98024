package app.preview.listener;

import android.widget.PopupWindow;

import com.sydatro.hadith.HadithChapterPreview;

/** The text size bar closing; the size is already saved when the bar is let go. */
public final class TextSizeDismissListener implements PopupWindow.OnDismissListener {
	public final HadithChapterPreview activity;

	public TextSizeDismissListener(HadithChapterPreview activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
	}
}
