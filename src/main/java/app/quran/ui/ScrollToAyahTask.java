/*
 * Runnable that scrolls the detail screen's sura list to a given ayah, converting the ayah's
 * 1-based number into the list's 0-based position.
 */
package app.quran.ui;

import com.Garvalix.QuranSurahDetail;

public final class ScrollToAyahTask implements Runnable {
	public final String ayahText;
	public final QuranSurahDetail detail;

	public ScrollToAyahTask(QuranSurahDetail _detail, String ayahResId) {
		this.detail = _detail;
		this.ayahText = ayahResId;
	}

	@Override
	public final void run() {
		try {
			// For example, "5" becomes position 4. A non-numeric text is caught below and only
			// logged, and without a layout manager nothing scrolls.
			String tmp = String.valueOf(Integer.parseInt(this.ayahText) - 1);
			QuranSurahDetail detail = this.detail;
			int position = Integer.parseInt(tmp);
			if (detail.suraRecyclerView.getLayoutManager() != null) {
				detail.suraRecyclerView.getLayoutManager().scrollToPosition(position);
			}
		} catch (Exception throwable) {
			throwable.printStackTrace();
		}
	}
}
