/*
 * Fits each TextView child of the table layout to its column once, just before the next draw,
 * except in CJK locales. Text too wide at its start size is either set on two lines (texts with
 * spaces as they are, single words split with a hyphen where a laid-out break allows) at the
 * largest size fitting 32 dp, or shrunk on one line toward 5sp. If any cell went to two lines, all
 * cells get a fixed 32 dp height and the draw is cancelled.
 */
package com.PriteDex;

import android.os.Build;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.format.CalendarText;
import app.settings3.PrayerSettings;
import androidx.core.widget.AutoSizeableTextView;
import com.Obritra.RamadanTimeTable;

public final class TableTextFitPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	public final PrayerTableActivity activity;
	public final LinearLayout table;

	public TableTextFitPreDrawListener(PrayerTableActivity activity, LinearLayout table) {
		this.activity = activity;
		this.table = table;
	}

	@Override
	public boolean onPreDraw() {
		final PrayerTableActivity activity=this.activity;
		final LinearLayout table=this.table;
		// Removed first so the listener runs only once, even though the sizes it sets cause
		// further draws.
		table.getViewTreeObserver().removeOnPreDrawListener(this);
		boolean switchrows = false;
		boolean cjk = CalendarText.isCjkLocale();
		if (!cjk) {
			// Loop through all child elements and shrink the fonts as needed
			DisplayMetrics dm = activity.getResources().getDisplayMetrics();
			for (int g = 0; g < (table.getChildCount()); ++g) {
				if (table.getChildAt(g) instanceof TextView) {
					TextView textView = (TextView) (table.getChildAt(g));

					String str = textView.getText().toString();
					float availWidth = textView.getWidth()
							- textView.getTotalPaddingLeft() - textView.getTotalPaddingRight();
					if (availWidth <= 0) // not laid out yet; skip
						continue;
					TextPaint tempPaint = new TextPaint(textView.getPaint());
					// 9sp for text with a space, 7sp for a single word; this size only decides
					// whether the text counts as too wide, the applied sizes come later.
					float startSizeSp = str.contains(" ") ? 9 : 7;
					float textPxSz = TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_SP, startSizeSp, dm);
					tempPaint.setTextSize(textPxSz);

					float width = tempPaint.measureText(str);
					// True only when the text is wider than its column.
					boolean tooLarge = width > availWidth;

					if (tooLarge)
					{
						// The row holds its column at 32 dp.
						int maxPanelHeight = activity.helper.dp(32f);

						// Autosizing is turned off so the fixed sizes set below stay; before O_MR1
						// this goes through AutoSizeableTextView when the view supports it.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
							textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
						} else {
							if (textView instanceof AutoSizeableTextView) {
								((AutoSizeableTextView) textView).setAutoSizeTextTypeWithDefaults(
										TextView.AUTO_SIZE_TEXT_TYPE_NONE);
							}
						}

						int paddingPx = textView.getTotalPaddingTop() +
								textView.getTotalPaddingBottom();
						int maxTextHeightPx = maxPanelHeight - paddingPx;

						// Single words are hyphenated onto two lines when a
						// size between 10sp and 7sp breaks them into exactly two
						// lines that fit the height; texts with spaces wrap as is.
						String hyphenated = null;
						if (!str.contains(" ")) {
							int wrapWidth = (int) availWidth;
							TextPaint wp = new TextPaint(textView.getPaint());
							wp.setTextLocale(RamadanTimeTable.localeFor(
									PrayerSettings.languageType));
							for (float sp = 10f; sp >= 7f; sp -= 0.5f) {
								wp.setTextSize(TypedValue.applyDimension(
										TypedValue.COMPLEX_UNIT_SP, sp, dm));
								StaticLayout sl = StaticLayout.Builder
										.obtain(str, 0, str.length(), wp, wrapWidth)
										.setIncludePad(textView.getIncludeFontPadding())
										.setHyphenationFrequency(StaticLayout.HYPHENATION_FREQUENCY_NORMAL)
										.build();
								if (sl.getLineCount() == 2 && sl.getHeight() <= maxTextHeightPx) {
									int breakPos = sl.getLineEnd(0);
									int remaining = str.length() - breakPos;
									// The split is kept only with at least 3 characters on each
									// side and when the first line lays out more than half a pixel
									// wider than its characters measure; a 10-letter word broken
									// after 4 leaves 4 and 6.
									if (breakPos >= 3 && remaining >= 3
											&& sl.getLineWidth(0) > wp.measureText(str, 0, breakPos) + 0.5f) {
										hyphenated = str.substring(0, breakPos) + "-\n" + str.substring(breakPos);
									}
									// The search ends at the first two-line fit even when the
									// split is rejected, leaving hyphenated null so the word falls
									// through to the one-line shrink.
									break;
								}
							}
						} else {
							hyphenated = str;
						}
						if (hyphenated != null) {
							// The view shows the hyphenated form while its content description
							// keeps the original text for accessibility services.
							if (!hyphenated.equals(str)) {
								textView.setText(hyphenated);
								textView.setContentDescription(str);
							}
							textView.setMaxLines(2);

							// Fit the two-line text at the real wrap width,
							// falling back to 7sp when no larger size fits.
							int wrapWidth = (int) availWidth;
							TextPaint hp = new TextPaint(textView.getPaint());
							hp.setTextLocale(RamadanTimeTable.localeFor(
									PrayerSettings.languageType));
							float chosenPx = TypedValue.applyDimension(
									TypedValue.COMPLEX_UNIT_SP, 7f, dm);
							// Tries 10sp down to 7.5sp; the first size laying out in at most two
							// lines within the height wins, otherwise the 7sp default stays.
							for (float sp = 10f; sp > 7f; sp -= 0.5f) {
								hp.setTextSize(TypedValue.applyDimension(
										TypedValue.COMPLEX_UNIT_SP, sp, dm));
								StaticLayout hl = StaticLayout.Builder
										.obtain(hyphenated, 0, hyphenated.length(), hp, wrapWidth)
										.setIncludePad(textView.getIncludeFontPadding())
										.setHyphenationFrequency(StaticLayout.HYPHENATION_FREQUENCY_NORMAL)
										.build();
								if (hl.getLineCount() <= 2 && hl.getHeight() <= maxTextHeightPx) {
									chosenPx = hp.getTextSize();
									break;
								}
							}
							textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, chosenPx);
							switchrows = true;
							continue;
						}

						// Fall back to shrinking the single line from 7sp down to 5sp until it fits.
						tempPaint.setTextSize(TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_SP, 7, dm));
						// Only single words reach here, and their width was measured at 7sp,
						// matching this restart. Each step lowers 0.5 px, not sp, so the last step
						// can land under 5sp by less than 0.5 px when the sizes are not multiples
						// of 0.5; a word still too wide there keeps that size.
						while (tempPaint.getTextSize() > TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_SP, 5, dm) &&
								width > availWidth) {
							tempPaint.setTextSize(tempPaint.getTextSize() - 0.5f);
							width = tempPaint.measureText(str);
						}

						textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempPaint.getTextSize());

					}
				}
			}
			// Any two-line cell switches every child, including ones that fit, to the same 32 dp
			// height used for fitting.
			if (switchrows) {
				//change alignment mode to not be baseline
				table.setBaselineAligned(false);

				for (int c = 0; c < table.getChildCount(); ++c) {

					ViewGroup.LayoutParams lp = table.getChildAt(c).getLayoutParams();
					lp.height = activity.helper.dp(32f);
					table.getChildAt(c).setLayoutParams(lp);
				}
			}
		}

		// True lets this draw go ahead; false, when any cell went to two lines, cancels it so the
		// new heights are laid out first. CJK locales always return true.
		return false==switchrows;
	}
}
