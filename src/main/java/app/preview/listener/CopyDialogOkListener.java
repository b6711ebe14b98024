package app.preview.listener;

import android.content.DialogInterface;

import com.sydatro.hadith.HadithChapterPreview;

/** OK on the "text copied" message; the dialog closes by itself. */
public final class CopyDialogOkListener implements DialogInterface.OnClickListener {
	public final HadithChapterPreview activity;

	public CopyDialogOkListener(HadithChapterPreview activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
