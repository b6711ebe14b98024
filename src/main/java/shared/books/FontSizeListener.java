package shared.books;

import android.app.Activity;
import android.widget.SeekBar;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import shared.settings.store.Prefs;

/**
 * The font size bar of a book topic: progress 0 is size 12. Each change is saved, shown in the
 * dialog's label and applied to the topic's text.
 */
public final class FontSizeListener implements SeekBar.OnSeekBarChangeListener {
	public final Activity activity;
	public final TextView sizeView;

	public FontSizeListener(Activity activity, TextView sizeView) {
		this.activity = activity;
		this.sizeView = sizeView;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		int size = progress + 12;
		new Prefs(activity).setFontSize(size);
		sizeView.setText(activity.getResources().getString(R.string.fontsize) + " : " + size);
		((TextView) activity.findViewById(R.id.lblBookDetail)).setTextSize(size);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
