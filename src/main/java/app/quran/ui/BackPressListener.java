/*
 * Click listener that hands any click on the view it is attached to over to the detail screen's
 * back-press handling.
 */
package app.quran.ui;

import android.view.View;

import com.Garvalix.QuranSurahDetail;

public final class BackPressListener implements View.OnClickListener {
	public final QuranSurahDetail detail;

	public BackPressListener(QuranSurahDetail _detail) {
		this.detail = _detail;
	}

	@Override
	public void onClick(View v) {this.detail.onBackPressed();}
}
