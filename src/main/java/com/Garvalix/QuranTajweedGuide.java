/*
 * Builds a tajweed colour legend entirely in code: a themed header with a close button, a note,
 * then one row per rule with a colour dot, the rule's name and description, and a sample Arabic
 * word above its transliteration. Row text comes from tajweedRules, while colours and samples come
 * from TajweedColors looked up by RULE_NAMES at the same index, so the two must list rules in
 * matching order. The static start method chooses between this screen and TajweedGuideAcitivity
 * using a remote flag.
 */
package com.Garvalix;

import app.quran.ui.ClickActionListener2;
import app.quran.ui.QuranTextLoader;
import app.quran.ui.TajweedColors;
import app.quran.ui.ThemeUtils;

import app.config.RemoteConfig;
import app.format2.ReminderUtils;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.TajweedText;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.TajweedGuideAcitivity;

public final class QuranTajweedGuide extends Activity {

	/**
	 * Each entry is a name and a description string id, indexed by the same i as
	 * TajweedColors.RULE_NAMES in onCreate.
	 */
	public static final int[][] tajweedRules = {
		{ R.string.quran_tj_necessary,   R.string.quran_tj_necessary_line },
		{ R.string.quran_tj_madd45,      R.string.quran_tj_madd45_line },
		{ R.string.quran_tj_stop,        R.string.quran_tj_stop_line },
		{ R.string.quran_tj_natural,     R.string.quran_tj_natural_line },
		{ R.string.quran_tj_ghunnah,     R.string.quran_tj_ghunnah_line },
		{ R.string.quran_tj_qalqalah,    R.string.quran_tj_qalqalah_line },
		{ R.string.quran_tj_heavy,       R.string.quran_tj_heavy_line },
		{ R.string.quran_tj_silent,      R.string.quran_tj_silent_line },
	};

	/**
	 * Read once in onCreate and passed to every ThemeUtils colour getter.
	 */
	public int themeMode;
	/**
	 * Used for the Arabic sample words; falls back to Typeface.SERIF if loading throws.
	 */
	public Typeface arabicTypeface;

	public static void start(Context c) {
        // Open this guide when the "quran_tajweed_guide_v2" flag is on (default true),
        // otherwise open TajweedGuideAcitivity.
        boolean v2Enabled;
        try {
            v2Enabled = RemoteConfig.getBoolean("quran_tajweed_guide_v2", true);
        } catch (Throwable ignored) {
            v2Enabled = true;
        }
        Class<?> cls = v2Enabled ? QuranTajweedGuide.class : TajweedGuideAcitivity.class;
        c.startActivity(new Intent(c, cls));
	}

	/**
	 * Converts using the current display density; at density 2.0, 56 dp gives 112 px.
	 */
	public final int dpToPx(float dp) {
		return Math.round(TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
	}

	@Override
	public final void attachBaseContext(Context base) {
	    // Apply the user's chosen app language
	    super.attachBaseContext(LocaleHelper.applyAppLanguage(base));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Settings are loaded before any view is built so languageType is current for the
		// transliteration digits.
		PrayerSettings.getInstance(this);
		PrayerSettings.loadSettings();
		themeMode = ThemeUtils.getThemeMode(this);

		try {
			arabicTypeface = QuranTextLoader.getTypeface(this, 3);
		} catch (Throwable e) {
			arabicTypeface = Typeface.SERIF;
		}

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setFitsSystemWindows(true);
		root.setBackgroundColor(ThemeUtils.getBorderColor(themeMode));
		// The whole screen, header included, follows the RTL check.
		root.setLayoutDirection(TranslationUtils.isRtlLanguage() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

		// --- Themed action bar ---
		LinearLayout header = new LinearLayout(this);
		header.setOrientation(LinearLayout.HORIZONTAL);
		header.setGravity(android.view.Gravity.CENTER_VERTICAL);
		header.setMinimumHeight(dpToPx(56));
		header.setPadding(dpToPx(6), 0, dpToPx(6), 0);

		ImageView close = new ImageView(this);
		close.setImageResource(R.drawable.ic_quran_close);
		close.setColorFilter(ThemeUtils.getSelectedColor(themeMode));
		int pad = dpToPx(12);
		close.setPadding(pad, pad, pad, pad);
		close.setContentDescription(getString(R.string.cancel));
		close.setBackgroundResource(R.drawable.ripple_transparent);
		close.setOnClickListener(new ClickActionListener2(this, 0));
		header.addView(close, new LinearLayout.LayoutParams(dpToPx(44), dpToPx(44)));

		TextView title = new TextView(this);
		title.setText(R.string.Tajweedinfo);
		title.setTextColor(ThemeUtils.getSelectedColor(themeMode));
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		title.setTypeface(Typeface.DEFAULT_BOLD);
		title.setGravity(android.view.Gravity.CENTER);
		header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		View spacer = new View(this);
		// The spacer matches the 44 dp close button so the weighted title sits centred in the
		// header.
		header.addView(spacer, new LinearLayout.LayoutParams(dpToPx(44), dpToPx(44)));

		root.addView(header);

		View headerDiv = new View(this);
		headerDiv.setBackgroundColor(ThemeUtils.getCardColor(themeMode));
		// A height of 1 is one pixel, not one dp.
		root.addView(headerDiv, new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, 1));

		// --- Scrollable content, centered (clamped) on wide/landscape screens ---
		ScrollView scroll = new ScrollView(this);
		scroll.setBackgroundColor(ThemeUtils.getPanelColor(themeMode));

		FrameLayout contentHolder = new FrameLayout(this);
		LinearLayout container = new LinearLayout(this);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(24));

		int sw = getResources().getDisplayMetrics().widthPixels;
		// Caps content width at 640 dp: on a 1080 px screen at density 3 the cap is 1920 px, so
		// the width stays 1080; at density 2 on a 2400 px screen it becomes 1280 px, centred.
		int maxWidth = Math.min(sw, dpToPx(640));
		contentHolder.addView(container, new FrameLayout.LayoutParams(
			maxWidth, LinearLayout.LayoutParams.WRAP_CONTENT,
			android.view.Gravity.CENTER_HORIZONTAL));
		scroll.addView(contentHolder);

		// Zero height with weight 1 makes the scroll view take all space left under the header.
		root.addView(scroll, new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		// --- Note at the top of the content ---
		TextView note = new TextView(this);
		note.setText(R.string.quran_tj_note);
		note.setTextColor(ThemeUtils.getSelectedColor(themeMode));
		note.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		note.setLineSpacing(dpToPx(3), 1f);
		note.setPadding(dpToPx(12), dpToPx(10), dpToPx(12), dpToPx(10));
		GradientDrawable nb = new GradientDrawable();
		nb.setCornerRadius(dpToPx(12));
		nb.setColor(ThemeUtils.getSurfaceColor(themeMode));
		note.setBackground(nb);
		LinearLayout.LayoutParams np = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		np.bottomMargin = dpToPx(8);
		container.addView(note, np);

		// The palette is stored in the static TajweedText.colorScheme before any toStyledText call
		// in the loop below.
		TajweedText.colorScheme = TajweedColors.buildPalette(this);

		// The bound is fixed at 8, matching the eight rows of tajweedRules; RULE_NAMES needs at
		// least eight entries.
		for (int i = 0; i < 8; i++) {
			final String ruleCode = TajweedColors.RULE_NAMES[i];

			LinearLayout row = new LinearLayout(this);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(android.view.Gravity.CENTER_VERTICAL);
			row.setPadding(0, dpToPx(10), 0, dpToPx(10));

			// Colour dot
			View dot = new View(this);
			GradientDrawable dd = new GradientDrawable();
			dd.setShape(GradientDrawable.OVAL);
			// The boolean is true only when the theme mode is 2; Color.parseColor throws
			// IllegalArgumentException if colorFor returns text it cannot parse.
			dd.setColor(Color.parseColor(TajweedColors.colorFor(ruleCode, ThemeUtils.getThemeMode(this) == 2)));
			dot.setBackground(dd);
			row.addView(dot, new LinearLayout.LayoutParams(dpToPx(16), dpToPx(16)));

			// Name + description
			LinearLayout text = new LinearLayout(this);
			text.setOrientation(LinearLayout.VERTICAL);
			text.setPadding(dpToPx(12), 0, dpToPx(10), 0);
			TextView nameView = new TextView(this);
			nameView.setText(tajweedRules[i][0]);
			nameView.setTextColor(ThemeUtils.getSelectedColor(themeMode));
			nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			nameView.setTypeface(Typeface.DEFAULT_BOLD);
			TextView desc = new TextView(this);
			desc.setText(tajweedRules[i][1]);
			desc.setTextColor(ThemeUtils.getHintColor(themeMode));
			desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.5f);
			text.addView(nameView);
			text.addView(desc);
			row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

			// Sample: the coloured Arabic word over its transliteration
			LinearLayout sample = new LinearLayout(this);
			sample.setOrientation(LinearLayout.VERTICAL);
			sample.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
			TextView arabic = new TextView(this);
			arabic.setTypeface(arabicTypeface);
			arabic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
			arabic.setTextDirection(View.TEXT_DIRECTION_RTL);
			arabic.setSingleLine(true);
			arabic.setEllipsize(null);
			arabic.setTextColor(ThemeUtils.getSelectedColor(themeMode));
			CharSequence arabicText;
			// HEAVY rows use the plain sample and colour only its first two characters, so a
			// four-character word gets characters 0 and 1 coloured; the word must have at least
			// two characters or setSpan throws.
			if ("HEAVY".equals(ruleCode)) {
				// findRule returns an array whose index 1 holds the sample text and index 2 the
				// transliteration.
				String word = TajweedText.toPlainText(TajweedColors.findRule(ruleCode)[1]);
				SpannableString ss = new SpannableString(word);
				int heavyColor = Color.parseColor(TajweedColors.colorFor("HEAVY", ThemeUtils.getThemeMode(this) == 2));
				ss.setSpan(new ForegroundColorSpan(heavyColor), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				arabicText = ss;
			} else {
				try {
					arabicText = TajweedText.toStyledText(TajweedColors.findRule(ruleCode)[1]);
				} catch (Throwable t) {
					arabicText = TajweedText.toPlainText(TajweedColors.findRule(ruleCode)[1]);
				}
			}
			arabic.setText(arabicText);
			TextView trans = new TextView(this);
			String tr = TajweedColors.findRule(ruleCode)[2];
			// Every languageType other than 4 passes the transliteration through
			// ReminderUtils.localizeText.
			if (PrayerSettings.languageType != 4) {
				trans.setText(ReminderUtils.localizeText(tr));
			} else {
				// Map ASCII digits to Bengali digits
				StringBuilder sb = new StringBuilder(tr.length());
				for (int ch = 0; ch < tr.length(); ch++) {
					char c = tr.charAt(ch);
					if (c >= '0' && c <= '9') c = (char) ('\u09E6' + (c - '0'));
					sb.append(c);
				}
				trans.setText(sb.toString());
			}
			trans.setTextColor(ThemeUtils.getHintColor(themeMode));
			trans.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
			// Keep the transliteration left-to-right
			trans.setTextDirection(View.TEXT_DIRECTION_LTR);
			sample.addView(arabic);
			sample.addView(trans);
			row.addView(sample, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			// Wrap row + divider
			LinearLayout cell = new LinearLayout(this);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.addView(row);
			View div = new View(this);
			div.setBackgroundColor(ThemeUtils.getCardColor(themeMode));
			cell.addView(div, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1));
			container.addView(cell);
		}

		setContentView(root);
	}
}
