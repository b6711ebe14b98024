package app.preview.listener;

import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.sydatro.hadith.HadithChapterPreview;

/**
 * The chapter preview's text size bar: progress 0 is size 14. The hadith's text follows the bar,
 * and the size is saved when the bar is let go.
 */
public final class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
	public final HadithChapterPreview activity;
	public final TextView sizeView;
	public int newFontSize;

	public FontSizeSeekListener(HadithChapterPreview activity, TextView sizeView) {
		this.activity = activity;
		this.sizeView = sizeView;
		this.newFontSize = activity.fontSettings.getFontSize();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		newFontSize = progress + 14;
		activity.fontSize = newFontSize;
		activity.contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, newFontSize);
		sizeView.setText(activity.getResources().getString(R.string.fontsize2) + newFontSize);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		activity.fontSettings.setFontSize(newFontSize);
	}
}
