/*
 * Click handler that saves the chosen Arabic font type under "font_type" in the private
 * "font_preferences" store, then has the options sheet reapply its fonts, rebind tajweed and run
 * its callback.
 */
package app.quran.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranOptionsSheet;

public class FontTypeClickListener implements View.OnClickListener {
	public final QuranOptionsSheet reader;
	public final int fontType;
	public FontTypeClickListener(QuranOptionsSheet reader, int fontType) {
		this.reader = reader;
		this.fontType = fontType;
	}

	@Override
	public final void onClick(View v) {
		QuranOptionsSheet arabictt = reader;
		Context activity = arabictt.activity;
		SharedPreferences sharedfont = activity.getSharedPreferences("font_preferences", Context.MODE_PRIVATE);
		
		String meQuranFont = activity.getResources().getString(R.string.fonttype_me_quran);
		String indoPakFont = activity.getResources().getString(R.string.fonttype_indo_pak);
		String uthmaniFont = activity.getResources().getString(R.string.fonttype_uthmani);
		
		SharedPreferences.Editor editor = sharedfont.edit();
		editor.putInt("font_type", fontType);
		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// so a read of this store later in the same process already sees the new value.
		editor.apply();
		
		arabictt.applyFonts();
		arabictt.bindTajweed();
		arabictt.runCallback();
	}
}
