package com.Garvalix;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import app.settings3.QuranSettings;
import app.quran.ui.ThemeUtils;

/**
 * Bottom-sheet picker that lists the translations not already shown as the first or second
 * language. Rows are grouped by language and show "language — size"; tapping a row reports it
 * to the listener.
 *
 * The rounded shape lives on the inner sheet view (res/layout/quran_translation_picker.xml),
 * not on the window.
 */
public final class TranslationPicker {
	/**
	 * Notified with the translation the user tapped.
	 */
	public interface OnTranslationPickListener {
		void onTranslationPicked(TranslationUtils.TranslationInfo picked);
	}

	/**
	 * Builds and shows the sheet, or does nothing when the activity is null or finishing. The
	 * listener is called only from a row tap, after the sheet is dismissed.
	 */
	public static void showTranslationPicker(final Activity activity, final OnTranslationPickListener listener) {
		if (activity == null || activity.isFinishing()) return;
		final int m = ThemeUtils.getThemeMode(activity);

		final View view = LayoutInflater.from(activity).inflate(R.layout.quran_translation_picker, null);
		final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
		dialog.setContentView(view);

		// Rounded panel with top-only corners.
		final GradientDrawable bg = new GradientDrawable();
		bg.setColor(ThemeUtils.getPanelColor(m));
		final float r = activity.getResources().getDimension(R.dimen.quran_card_radius) * 1.4f;
		// The radii array holds four (x, y) pairs in the order top-left, top-right, bottom-right,
		// bottom-left, so only the top corners are rounded. For example, a 10px card radius gives
		// r = 14px.
		bg.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
		view.setBackground(bg);
		view.setLayoutDirection(TranslationUtils.isRtlLanguage() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

		// Drag handle in the theme's card colour (rounded to a pill by the drawable's radius).
		final GradientDrawable grab = new GradientDrawable();
		grab.setCornerRadius(100f);
		grab.setColor(ThemeUtils.getCardColor(m));
		view.findViewById(R.id.vQuranPickerGrab).setBackground(grab);

		final TextView title = (TextView) view.findViewById(R.id.tvQuranPickerTitle);
		title.setTextColor(ThemeUtils.getSelectedColor(m));
		title.setText(R.string.quran_add_translation);

		final LinearLayout rows = (LinearLayout) view.findViewById(R.id.llQuranPickerRows);
		final ArrayList<TranslationUtils.TranslationInfo> all = TranslationUtils.loadTranslations();

		// Exclude anything already loaded as the first or second language.
		final String firstId = QuranSettings.isShowText ? QuranSettings.firstLanguageId : "";
		final String secondId = QuranSettings.isShowText ? QuranSettings.secondLanguageId : "";

		final LayoutInflater inflater = LayoutInflater.from(activity);
		final ArrayList<String> toPrefetch = new ArrayList<>();
		// A header is added whenever the language changes from the previous row. This gives one
		// header per language only because loadTranslations() sorts by language.
		String lastLanguage = "";
		for (final TranslationUtils.TranslationInfo info : all) {
			if (info.tableId.equals(firstId) || info.tableId.equals(secondId)) continue;
			if (!info.language.equals(lastLanguage)) {
				// Language group header.
				final TextView header = new TextView(activity);
				header.setText(info.language);
				header.setTextColor(ThemeUtils.getHintColor(m));
				// getDimension() already returns pixels, so the size is set in PX to avoid scaling
				// it a second time.
				header.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.nd11dp));
				header.setTypeface(null, android.graphics.Typeface.BOLD);
				// This gives 10dp above the header and half that below. At density 2.0, p = 20px
				// on top and 10px at the bottom.
				final int p = Math.round(activity.getResources().getDisplayMetrics().density * 10);
				header.setPadding(0, p, 0, p / 2);
				rows.addView(header, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				lastLanguage = info.language;
			}

			final View row = inflater.inflate(R.layout.quran_translation_row, rows, false);
			row.findViewById(R.id.imgTransDrag).setVisibility(View.GONE); // picker rows aren't reorderable

			final TextView name = (TextView) row.findViewById(R.id.tvTransRowName);
			final TextView desc = (TextView) row.findViewById(R.id.tvTransRowSub);
			final ImageView action = (ImageView) row.findViewById(R.id.imgTransAction);

			name.setText(info.translator);
			name.setTextColor(ThemeUtils.getSelectedColor(m));
			desc.setTextColor(ThemeUtils.getHintColor(m));
			desc.setText(TranslationUtils.describeTranslation(activity, info));

			// Trailing action: already-downloaded shows an add (+); anything else a download
			// arrow. Decorative only — clicks fall through to the row.
			action.setImageResource(info.isInstalled ? R.drawable.ic_quran_add : R.drawable.ic_adhan_download);
			action.setColorFilter(ThemeUtils.getAccentColor(m), PorterDuff.Mode.SRC_IN);
			action.setClickable(false);
			action.setFocusable(false);

			// The tag marks a translation row; the size refresh below skips untagged children,
			// which are the headers.
			row.setTag(info);
			row.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View v) {
					// A failed dismiss is swallowed so the listener is still notified.
					try { dialog.dismiss(); } catch (Throwable ignored) {}
					listener.onTranslationPicked(info);
				}
			});
			rows.addView(row);
			// Only rows that are not installed need a size, because describeTranslation() shows
			// sizes only for those.
			if (!info.isInstalled) toPrefetch.add(info.tableName);
		}

		// Prefetch sizes in the background, then fill the visible rows' trailing text.
		TranslationUtils.prefetchSizes(activity, toPrefetch, new Runnable() {
			public void run() {
				if (activity.isFinishing()) return;
				for (int i = 0; i < rows.getChildCount(); i++) {
					final View row = rows.getChildAt(i);
					final Object tag = row.getTag();
					if (!(tag instanceof TranslationUtils.TranslationInfo)) continue; // header
					final TextView desc = (TextView) row.findViewById(R.id.tvTransRowSub);
					if (desc != null) {
						desc.setText(TranslationUtils.describeTranslation(activity, (TranslationUtils.TranslationInfo) tag));
						desc.setTextColor(ThemeUtils.getHintColor(m));
					}
				}
			}
		});

		// Open the sheet expanded, leaving a small margin below.
		view.post(new Runnable() {
			public void run() {
				try {
					final BottomSheetBehavior<View> b = BottomSheetBehavior.from(
							(View) view.getParent());
					b.setState(BottomSheetBehavior.STATE_EXPANDED);
					b.setSkipCollapsed(true);
				} catch (Throwable ignored) {}
				// Force the whole sheet (header + list + bottom margin) to fit the screen with
				// a margin below, so the list scrolls internally instead of hiding that margin.
				try {
					final View content = activity.findViewById(android.R.id.content);
					// If the content view is missing, screenH is 0 and maxList is 0, so the list
					// is left uncapped.
					final int screenH = content != null ? content.getHeight() : 0;
					final View sv = view.findViewById(R.id.svQuranPicker);
					final int nonList = view.getHeight() - sv.getHeight(); // everything but the list
					final int margin = Math.round(activity.getResources().getDisplayMetrics().density * 40);
					// Example: screenH 2000, nonList 300, density 2.5 gives a 100px margin and
					// maxList 1600. A list taller than 1600px is shrunk to 1600px.
					final int maxList = Math.max(0, screenH - nonList - margin);
					if (maxList > 0 && sv.getHeight() > maxList) {
						final ViewGroup.LayoutParams lp = sv.getLayoutParams();
						lp.height = maxList;
						sv.setLayoutParams(lp);
					}
				} catch (Throwable ignored) {}
			}
		});

		// If show() throws, the sheet just isn't shown.
		try { dialog.show(); } catch (Throwable ignored) {}
	}
}
