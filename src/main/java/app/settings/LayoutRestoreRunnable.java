/*
 * Restores a Quran page's state after it is bound. It registers a LayoutCallback for later layouts
 * of the page's main view, sets which swipe arrows show, and then posts one of two updaters
 * depending on isAudioMode. pageItems is a positional list read at fixed indexes, and the item
 * types must match the casts below.
 */
package app.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.utils.ArabicTextUtils;
import com.utils.QuranPageAdapter;
import com.utils.QuranPageAdapter.LayoutCallback;
import com.utils.QuranPageAdapter.PageLayoutUpdater;
import com.utils.QuranPageAdapter.LineOffsetsUpdater;

import quran.AyahGlyphs;

import java.util.ArrayList;
import java.util.List;

public final class LayoutRestoreRunnable implements Runnable {
	public final boolean isAudioMode;
	public final int pageNumber;
	public final ScrollView pageScrollView;
	public final ArabicTextUtils.PageViewHolder pageViewHolder;
	public final AyahGlyphs[] textViewsRows;
	public final QuranPageAdapter adapter;
	public final List items;

	public LayoutRestoreRunnable(QuranPageAdapter quranPageAdapter, ArabicTextUtils.PageViewHolder pageViewHolder, ScrollView scrollView, AyahGlyphs[] textViewsRows, int pageNumber, boolean isAudioMode, ArrayList items) {
		this.adapter = quranPageAdapter;
		this.pageViewHolder = pageViewHolder;
		this.pageScrollView = scrollView;
		this.textViewsRows = textViewsRows;
		this.pageNumber = pageNumber;
		this.isAudioMode = isAudioMode;
		this.items = items;
	}

	@Override
	public final void run() {
		ScrollView scrollView = this.pageScrollView;
		AyahGlyphs[] rows = this.textViewsRows;
		int pageNumber = this.pageNumber;
		boolean isSingle = this.isAudioMode;
		List pageItems = this.items;
		QuranPageAdapter quranAdapter = this.adapter;
		ArabicTextUtils bookview = quranAdapter.bookAdapter;
		ArabicTextUtils.PageViewHolder viewHolder = this.pageViewHolder;

		// Registered before the updaters are posted, so the callback is already in place for the
		// layout passes that follow.
		viewHolder.mainElement.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutCallback(quranAdapter, viewHolder, scrollView, rows, pageNumber, isSingle, pageItems));

		ImageView swipeRight = viewHolder.swipeRightView;

		// Both arrows are made visible first, so a holder reused from another page does not keep
		// an arrow hidden; page 0 then hides the left arrow and page 603 the right.
		swipeRight.setVisibility(View.VISIBLE);

		ImageView swipeLeft = viewHolder.swipeLeftView;

		swipeLeft.setVisibility(View.VISIBLE);

		if (pageNumber == 0) {
			swipeLeft.setVisibility(View.GONE);
		}

		if (pageNumber == 603) {
			swipeRight.setVisibility(View.GONE);
		}

		// A missing index or wrong item type throws inside this block and is swallowed, so that
		// page simply skips its update.
		try {
			bookview.isAudioMode = isSingle;

			System.out.println("LAST IS SINGLE >>> " + bookview.isAudioMode);

			new ArrayList<>();

			// In audio mode, pageItems[7] must be a TextView; it becomes currentTextView and runs
			// LineOffsetsUpdater on a later UI turn. Otherwise [10] and [6] must be ArrayLists and
			// [0] a ScrollView, and PageLayoutUpdater is posted on that ScrollView.
			if (isSingle) {
				(bookview.currentTextView = (TextView) pageItems.get(7)).post(new LineOffsetsUpdater(quranAdapter, pageItems));
			} else {
				TextView[] textViewArray = new TextView[]{null};

				bookview.currentLines = (ArrayList) pageItems.get(10);

				View pageView = (ScrollView) pageItems.get(0);

				ArrayList lines = (ArrayList) pageItems.get(6);

				pageView.post(new PageLayoutUpdater(quranAdapter, pageItems, lines, textViewArray));
			}
		} catch (Exception ignored) {
		}
	}
}
