/*
 * Builds a scrollable card of zakat FAQ questions, each row opening the islamqa.info answer whose
 * id sits at the same index in FAQ_IDS. Question text comes from ZakatInfoLoader's info, then its
 * default info, then the bundled string array, taking the first source that is not null. The
 * answer language follows PrayerSettings.languageType.
 */
package com.Mirefen.v2;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.nearby.ShareOrOpenClickListener;

import app.settings3.PrayerSettings;

import com.SydaTro.IslamicCalFree.R;

/** The zakat FAQ screen. */
public class ZakatFaqActivity extends ZakatV2Activity {
	
	// islamqa.info answer ids, one per FAQ entry, same order.
	public static final int[] FAQ_IDS = {
        64,
        9449,
        75307,
        20057,
        47760,
        20278,
        1966,
        1995,
        40210,
        21574,
        34802,
        172973,
        40156,
        71267
    };

	@Override public final void onBackPressed() { finish(); }

	@Override public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setupHeader(getString(R.string.zv2_common_questions));
		
		ScrollView sv = new ScrollView(this);
		LinearLayout col = createColumn();
		col.setPadding(0, scaledDp(10), 0, scaledDp(20));
		sv.addView(col);
		FrameLayout.LayoutParams lpSv = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// On tablets the list is capped at 680dp, or the screen width if narrower, and centred.
		if (isTablet) {
			lpSv.width = Math.min(getResources().getDisplayMetrics().widthPixels, dpToPx(680));
			lpSv.gravity = Gravity.CENTER_HORIZONTAL;
		}
		bodyLayout.addView(sv, lpSv);
		
		// load faqs from zakat info
		String[] questions = ZakatInfoLoader.getFaqs(ZakatInfoLoader.getInfo(this));
		// getFaqs can yield null, so each fallback runs only when the previous source gave
		// nothing.
		if (questions == null) // fallback to the default info
			questions = ZakatInfoLoader.getFaqs(ZakatInfoLoader.getDefaultInfo(this));
		if (questions == null) // lastly fallback to the bundled arrFAQs
			questions = getResources().getStringArray(R.array.arrFAQs);
		
		LinearLayout list = createCard();
		// Rows stop at the shorter of the two arrays: 20 questions give 14 rows, and 10 questions
		// leave the last four ids unused.
		for (int i = 0; i < questions.length && i < FAQ_IDS.length; i++) {
			// Dividers go between rows only, never above the first.
			if (i > 0) list.addView(createDivider());
			int qid = FAQ_IDS[i];
			// islamqa.info language by app language
			String lang;
			// Any languageType not listed, including 0 and 2, falls back to English.
			switch (PrayerSettings.languageType) {
				case 1: lang = "ar"; break;
				case 9: lang = "fa"; break;
				case 3: lang = "id"; break;
				case 7: lang = "ru"; break;
				case 6: lang = "fr"; break;
				case 4: lang = "bn"; break;
				case 5: lang = "tr"; break;
				case 8: lang = "ur"; break;
				default: lang = "en"; break;
			}
			// For example, languageType 1 on the first row gives lang "ar" and answer id 64.
			final String url = "https://islamqa.info/" + lang + "/answers/" + qid;
			LinearLayout rowItm = createRow();
			rowItm.setPadding(scaledDp(12), scaledDp(10), scaledDp(10), scaledDp(10));
			rowItm.setMinimumHeight(dpToPx(52));
			rowItm.setBackground(rippleOf(null));
			LinearLayout left = createColumn();
			left.addView(createText(questions[i], 12, textColor, true));
			left.addView(createText(getString(R.string.zv2_faq_source), 10, onSurfaceColor, false));
			LinearLayout.LayoutParams lpL = createWeightedParams();
			setMargins(lpL, 0, 0, 8, 0);
			rowItm.addView(left, lpL);
			ImageView chev = createIcon(12, R.drawable.hjv2_ic_chev, secondaryTextColor);
			// The chevron is mirrored for right-to-left layouts so it points along the reading
			// direction.
			chev.setScaleX(rtl ? -1f : 1f);
			rowItm.addView(chev);
			rowItm.setOnClickListener(new ShareOrOpenClickListener(this, url, 2));
			list.addView(rowItm);
		}
		col.addView(list);

		loadBannerAd();
	}
}
