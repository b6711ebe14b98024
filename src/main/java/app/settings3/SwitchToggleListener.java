/*
 * Click handler that flips the tajweed setting, swaps the switch icon to match and redraws the
 * Quran pages.
 */
package app.settings3;

import android.view.View;
import android.widget.ImageView;

import app.quran.ui.QuranTextLoader;

import com.SydaTro.IslamicCalFree.R;
import com.utils.BookViewQuran;

import java.util.HashMap;

public final class SwitchToggleListener implements View.OnClickListener {
	public final BookViewQuran quran;
	public final TajweedPreferences toggle;
	public final ImageView icon;

	public SwitchToggleListener(BookViewQuran quran, TajweedPreferences toggle, ImageView icon, BookViewQuran quranArg) {
		this.quran = quran;
		this.toggle = toggle;
		this.icon = icon;
	}

	@Override
	public final void onClick(View v) {
		// The settings panel is hidden before the toggle takes effect.
		this.quran.settingsPanel.hide();
		HashMap typefaces = QuranTextLoader.typefaceCache;
		// Each branch writes the flipped value first and then refreshes, so the redrawn pages read
		// the new state.
		if (this.toggle.isTajweedOn()) {
			this.toggle.setTajweedOn(false);
			// The switchoff drawable shows that tajweed is now off.
			this.icon.setImageDrawable(this.quran.getResources().getDrawable(R.drawable.switchoff));
			BookViewQuran.refreshPages(this.quran);
		} else {
			this.toggle.setTajweedOn(true);
			this.icon.setImageDrawable(this.quran.getResources().getDrawable(R.drawable.switchon));
			BookViewQuran.refreshPages(this.quran);
		}
	}
}
