/*
 * Kind 0 shows a short ads_failed_to_show toast, taking the string from the options sheet's themed
 * context and showing it on its activity. Kind 1 starts UpgradeInAppActivity from a
 * QuranSurahDetail. Every other kind updates a BookViewQuran for its pager's current page.
 */
package app.quran.ui;

import android.content.Intent;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.EllaVik.UpgradeInAppActivity;
import com.Garvalix.QuranOptionsSheet;
import com.Garvalix.QuranSurahDetail;
import com.utils.BookViewQuran;


/**
 * One Runnable for several jobs. kind selects the job and fixes the type that target must have.
 */
public final class QuranReaderTaskRunnable implements Runnable {
	public final int kind;
	public final Object target;

	public QuranReaderTaskRunnable(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				QuranOptionsSheet sheet = (QuranOptionsSheet) this.target;
				Toast.makeText(sheet.activity, sheet.themedContext.getString(R.string.ads_failed_to_show), Toast.LENGTH_SHORT).show();
				return;
			case 1:
				QuranSurahDetail quranSurahDetail = (QuranSurahDetail) this.target;
				quranSurahDetail.startActivity(new Intent(quranSurahDetail.getApplicationContext(), UpgradeInAppActivity.class));
				return;
			// Any kind other than 0 and 1 lands here, so target must then be a BookViewQuran.
			default:
				BookViewQuran bookViewQuran = (BookViewQuran) this.target;
				BookViewQuran.updateForPage(bookViewQuran, bookViewQuran.viewPager.getCurrentItem());
				return;
		}
	}
}
