/*
 * Shows a packing checklist with a count and progress bar of packed items. onCreate reads the item
 * strings for the device language from an asset JSON and builds a header over a scrolling list,
 * then calls refreshItems. refreshItems rebuilds every row from the indices stored under "packed"
 * in HajjProgressStore, limited to the first 13 items, and replaces the header bar. Each row's
 * toggle listener receives its index and its checked state at build time.
 */
package com.Zalbero;

import crypto.WeightedLayoutHelper;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.hajj.AssetText;
import app.hajj.BaseHajjActivity;
import app.hajj.CheckedAccessibilityDelegate;
import app.hajj.HajjProgressStore;
import app.hajj.HajjStepsLoader;
import app.hajj.PackingToggleListener;
import app.listeners.ToolbarClickListener;
import app.calendar.hijri.CalendarFormat;
import app.widget.StyledTextView;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HajjPackingActivity extends BaseHajjActivity {

	public static final int INITIAL_VALUE = 0;

	/**
	 * Item strings in file order; row i and stored packed index i refer to the same entry.
	 */
	public ArrayList items;
	public LinearLayout listContainer;
	public StyledTextView countView;
	public LinearLayout headerLayout;
	/**
	 * Replaced on every refresh, so the previous bar is removed before the new one is added.
	 */
	public FrameLayout progressBar;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Packing title
		setupHeader(getString(R.string.hj2_packing));

		// Load packing items from JSON, falling back to English
		ArrayList loadedItems = new ArrayList<>();
		// The device language's array is used, then "en"; with neither, or on any exception, the
		// list stays empty or keeps the entries added before the failure.
		try {
			String json = AssetText.readAsset(this, "hajj_v2/packing.json");
			JSONObject root = new JSONObject(json);
			String lang = HajjStepsLoader.getLanguageCode();
			JSONArray arr = root.optJSONArray(lang);
			if (arr == null) arr = root.optJSONArray("en");
			if (arr != null) {
				for (int i = 0; i < arr.length(); i++) {
					loadedItems.add(arr.getString(i));
				}
			}
		} catch (Throwable ignored) {
		}
		items = loadedItems;

		android.widget.LinearLayout root = createVerticalLayout();

		headerLayout = createVerticalLayout();
		headerLayout.setBackgroundColor(surfaceColor);
		headerLayout.setPadding(scaledPx(14), scaledPx(8), scaledPx(14), scaledPx(10));
		android.widget.LinearLayout headerRow = createHorizontalLayout();
		countView = (StyledTextView) createStyledText("", 12, subtitleColor, true);
		WeightedLayoutHelper.addWeighted(0, -2, 1.0f, headerRow, countView);
		// Tip naming step 4, in local digits.
		TextView tip = createStyledText(getString(R.string.hj2_from_step, CalendarFormat.toLocalDigits(4)), 12, iconTint, true);
		headerRow.addView(tip);
		headerLayout.addView(headerRow);
		root.addView(headerLayout);
		View divider = new View(this);
		divider.setBackgroundColor(edgeColor);
		// Divider at least 1 px thick even when 1 dp rounds to 0.
		root.addView(divider, new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, java.lang.Math.max(1, dpToPx(1))));

		ScrollView scrollView = new ScrollView(this);
		scrollView.setBackgroundColor(surfaceColor);
		listContainer = createVerticalLayout();
		scrollView.addView(listContainer, new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT));
		root.addView(scrollView, new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));

		// Phones use the full display width; tablets cap it, so a 1600 px display with
		// scaledPx(560) at 840 gives a centered 840 px column.
		int maxWidth = getResources().getDisplayMetrics().widthPixels;
		if (tablet) {
			maxWidth = java.lang.Math.min(maxWidth, scaledPx(560));
		}
		bodyLayout.addView(root, new android.widget.FrameLayout.LayoutParams(maxWidth, android.widget.FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));

		loadNativeAd(false);
		refreshItems();
	}

	@Override
	public final void onBackPressed() {
		finish();
	}

	// ── UI ──

	public final void refreshItems() {
		// Clears the list first so repeated calls rebuild rather than append rows.
		listContainer.removeAllViews();

		// Only show the first 13 items
		int maxItems = java.lang.Math.min(13, items.size());

		for (int i = 0; i < maxItems; i++) {
			// Checked state comes from whether this index is in the stored "packed" set.
			boolean isChecked = HajjProgressStore.loadSet(this, "packed").contains(i);

			android.widget.LinearLayout row = createHorizontalLayout();
			row.setPadding(scaledPx(12), scaledPx(8), scaledPx(12), scaledPx(8));
			row.setMinimumHeight(dpToPx(48));

			android.graphics.drawable.GradientDrawable boxBg = new android.graphics.drawable.GradientDrawable();
			boxBg.setColor(surfaceColor);
			android.graphics.drawable.GradientDrawable fillBg = new android.graphics.drawable.GradientDrawable();
			fillBg.setColor(cardColor);
			android.graphics.drawable.LayerDrawable boxDrawable = new android.graphics.drawable.LayerDrawable(
				new android.graphics.drawable.Drawable[]{boxBg, fillBg});
			boxDrawable.setLayerHeight(1, java.lang.Math.max(1, dpToPx(1)));
			boxDrawable.setLayerGravity(1, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
			row.setBackground(createRippleBackground(boxDrawable));

			// Checkbox
			FrameLayout box = new FrameLayout(this);
			// Checked rows get a filled rounded box with a white check; unchecked rows an outlined
			// box.
			box.setBackground(isChecked
				? createRoundedBackground(accentColor, 0, 6, 0)
				: createRoundedBackground(0, darkMode ? 0xFF5A605C : 0xFFAEB7B2, 6, 1.8f));
			if (isChecked) {
				View check = createIcon(13, R.drawable.hjv2_ic_check, 0xFFFFFFFF);
				android.widget.FrameLayout.LayoutParams checkParams = new android.widget.FrameLayout.LayoutParams(
					scaledPx(13), scaledPx(13), Gravity.CENTER);
				box.addView(check, checkParams);
			}
			android.widget.LinearLayout.LayoutParams boxParams = new android.widget.LinearLayout.LayoutParams(
				scaledPx(20), scaledPx(20));
			row.addView(box, boxParams);

			// Text
			CharSequence text = (CharSequence) items.get(i);
			TextView tv = createStyledText(text, 12.5f,
				isChecked ? subtitleColor : headerTextColor, false);
			tv.setTypeface(tv.getTypeface(), android.graphics.Typeface.BOLD);
			// Checked items are also struck through and drawn in the subtitle colour.
			if (isChecked) tv.setPaintFlags(tv.getPaintFlags() | android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
			android.widget.LinearLayout.LayoutParams tvParams = new android.widget.LinearLayout.LayoutParams(
				0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			tvParams.setMarginStart(scaledPx(10));
			row.addView(tv, tvParams);

			// "or use counter" hint on the item at index 4
			if (i == 4) {
				TextView hint = createStyledText(
					getString(R.string.hj2_or_counter), 9.5f,
					darkMode ? 0xFF6B746F : 0xFF9AA5A0, true);
				hint.setOnClickListener(new ToolbarClickListener(this, 5));
				hint.setPadding(scaledPx(6), scaledPx(6), 0, scaledPx(6));
				row.addView(hint);
			}

			final int idx = i;
			// The listener receives the index and the checked state as drawn in this pass.
			row.setOnClickListener(new PackingToggleListener(this, idx, isChecked));
			row.setContentDescription((CharSequence) items.get(idx));
			// The delegate receives the same checked state, so accessibility matches the drawn
			// box.
			row.setAccessibilityDelegate(new CheckedAccessibilityDelegate(isChecked));

			listContainer.addView(row, createMatchWrapParams());
		}

		// Bottom padding
		listContainer.addView(new View(this), new android.widget.LinearLayout.LayoutParams(1, dpToPx(12)));

		// Header progress
		int count = HajjProgressStore.countPacked(this, maxItems);
		countView.setText(getString(R.string.hj2_packed, CalendarFormat.toLocalDigits(count), CalendarFormat.toLocalDigits(maxItems)));
		if (progressBar != null) headerLayout.removeView(progressBar);
		// Example: 4 packed of 13 gives about 0.31; zero items gives 0 without dividing by zero.
		float progressPercent = maxItems == 0 ? 0f : (float) count / maxItems;
		progressBar = createProgressBar(progressPercent);
		android.widget.LinearLayout.LayoutParams progressParams = (android.widget.LinearLayout.LayoutParams) progressBar.getLayoutParams();
		setMargins(progressParams, 0, 6, 0, 0);
		headerLayout.addView(progressBar, progressParams);
	}

}
