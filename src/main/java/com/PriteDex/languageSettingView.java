/*
 * Activity screen that lists the app's interface languages as tappable rows and asks the user to
 * confirm before switching. Each row has a checkbox that only displays the current choice. On
 * creation it loads the settings singletons and reads the static PrayerSettings.languageType code.
 * It mirrors every row and the header for the right-to-left codes 1, 8 and 9, and checks the box
 * that matches the code. A tapped row's position in the onClick id array lines up with those same
 * codes, and that position is passed through a yes/no dialog to LanguageDialogOkListener.
 * Unpurchased users get a banner ad, which is released in onDestroy, and possibly an interstitial
 * on back press before the activity finishes.
 */
package com.PriteDex;

import dramerex.LayoutRules;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import com.utils.InterstitialAdManager;

import app.settings3.AppSettings;
import app.settings3.BannerAdHelper;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;
import app.settings3.LansalorPrefs;

/**
 * The activity registers itself as the click listener for every language row and for the back
 * view, so onClick tells the taps apart only by the clicked view's id.
 */
public class languageSettingView extends Activity implements View.OnClickListener {

	/**
	 * Language code 0, which the selection chain in onCreate maps to the English checkbox.
	 */
	public static final int DEFAULT_INDEX = 0;
	/**
	 * Row containers looked up in onCreate. Each language row and backView get this activity as
	 * click listener, and headerRow and backView also get their layout direction set from the
	 * current language.
	 */
	public RelativeLayout headerRow, backView, englishRow, arabicRow, malayRow,
			indonesianRow, banglaRow, turkishRow, urduRow, frenchRow, russianRow, farsiRow, germanRow, italianRow, spanishRow, portugueseRow, dutchRow, azerbaijaniRow, bosnianRow, romanianRow, polishRow, hindiRow, malayalamRow, hausaRow, swahiliRow, tamilRow, teluguRow, kannadaRow, uzbekRow, ukrainianRow, japaneseRow, koreanRow, thaiRow, filipinoRow, chineseRow;
	/**
	 * One checkbox per language, made non-clickable in onCreate. After selectLanguageCheckBox
	 * runs, exactly one of them is checked. A newly added language must also be cleared in that
	 * method, or its box would stay checked when another language is picked.
	 */
	public CheckBox englishCheckBox, arabicCheckBox, malayCheckBox, banglaCheckBox,
			indonesianCheckBox, frenchCheckBox, turkishCheckBox, russianCheckBox, urduCheckBox, farsiCheckBox, germanCheckBox, italianCheckBox, spanishCheckBox, portugueseCheckBox, dutchCheckBox, azerbaijaniCheckBox, bosnianCheckBox, romanianCheckBox, polishCheckBox, hindiCheckBox, malayalamCheckBox, hausaCheckBox, swahiliCheckBox, tamilCheckBox, teluguCheckBox, kannadaCheckBox, uzbekCheckBox, ukrainianCheckBox, japaneseCheckBox, koreanCheckBox, thaiCheckBox, filipinoCheckBox, chineseCheckBox;

	/**
	 * Made visible only when PrayerSettings.purchased is false, and set to GONE otherwise.
	 */
	public LinearLayout nativeAdContainer;
	/**
	 * Assigned only on the unpurchased path of onCreate and null otherwise, which is why onDestroy
	 * checks it before calling destroy.
	 */
	public AdView bannerAdView;

	// Preferences
	public PrayerSettings preferences;

	/**
	 * Passes both the relative anchors (start/end) and the absolute anchors (left/right) to
	 * LayoutRules.removeRules. Both callers add a single fresh left or right anchor right after
	 * this call, so both families are listed to keep leftover anchors from the XML out of that
	 * placement.
	 */
	public static void mirrorLayoutRules(RelativeLayout.LayoutParams params) {
		LayoutRules.removeRules(params, RelativeLayout.ALIGN_PARENT_START,
				RelativeLayout.ALIGN_PARENT_END, RelativeLayout.START_OF, RelativeLayout.END_OF);
		LayoutRules.removeRules(params, RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.LEFT_OF, RelativeLayout.RIGHT_OF);
	}

	/**
	 * Mirrors one language row: sets the direction on the row, its checkbox container and both
	 * labels, then re-anchors the container and labels. Example with isRtl true: the container
	 * gets ALIGN_PARENT_LEFT, and the title and subtitle get ALIGN_PARENT_RIGHT plus RIGHT_OF the
	 * container. With false, each of these is swapped to the other side.
	 */
	public final void setRowLayoutDirection(boolean isRtl, int layoutId, int containerId, int titleId, int subtitleId) {
		RelativeLayout layout = (RelativeLayout) findViewById(layoutId);
		RelativeLayout container = (RelativeLayout) findViewById(containerId);
		TextView title = (TextView) findViewById(titleId);
		TextView subtitle = (TextView) findViewById(subtitleId);

		// All four ids must resolve. If any lookup returns null, the whole row is silently left as
		// inflated, so a mistyped id shows up only as an unmirrored row.
		if (layout != null && container != null && title != null && subtitle != null) {
			int dir = isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
			layout.setLayoutDirection(dir);
			container.setLayoutDirection(dir);
			title.setLayoutDirection(dir);
			subtitle.setLayoutDirection(dir);

			// Anchor flip: for RTL the container goes to the LEFT side,
			// for LTR it goes to the RIGHT side.
			RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
			// Old anchors are dropped first so the container ends up pinned to one side only, not
			// to both a left and a right edge.
			mirrorLayoutRules(containerParams);
			containerParams.addRule(isRtl ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			container.setLayoutParams(containerParams);

			// Text Alignment: Text should be to the flip side of the container
			alignLabelToRow(containerId, title, isRtl);
			alignLabelToRow(containerId, subtitle, isRtl);

			// Changing layout params alone does not reposition anything, so the row is asked to
			// lay out again with the new rules.
			layout.requestLayout();
		}
	}

	/**
	 * Pins a label to the parent edge opposite the container given by targetId and places it
	 * beside that container. The label's gravity is set to match, so its text also hugs that edge.
	 * For RTL the label is right-aligned and right of the target; for LTR it is left-aligned and
	 * left of the target.
	 */
	public static void alignLabelToRow(int targetId, TextView text, boolean isRtl) {
		// The cast requires the label's parent to be a RelativeLayout; any other parent would
		// throw ClassCastException here.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) text.getLayoutParams();
		mirrorLayoutRules(lp);

		if (isRtl) {
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.RIGHT_OF, targetId);
			text.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		} else {
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.LEFT_OF, targetId);
			text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}
		// Text alignment is switched to follow gravity so the LEFT/RIGHT gravity just set decides
		// where the text sits. Otherwise text alignment could still resolve against the layout
		// direction.
		text.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
		text.setLayoutParams(lp);
	}

	@Override
	public final void attachBaseContext(Context base) {
		// The base context is replaced by the one LocaleHelper returns, before any resources are
		// resolved, so the layout inflated in onCreate uses the app's chosen language instead of
		// the device locale.
		super.attachBaseContext(LocaleHelper.applyAppLanguage(base));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.language_setting_view);

		// The settings singletons are loaded before any view work because the static languageType
		// and purchased flags read below depend on them.
		preferences = PrayerSettings.getInstance(this);
		preferences.loadSettings();
		AppSettings.getInstance(this).loadSettings();
		QuranSettings.getInstance(this).loadSettings();
		PrayerSettings.getInstance(this).loadSettings();
		LansalorPrefs.getInstance(this);

		headerRow = (RelativeLayout) findViewById(R.id.rlLanguageHeader);

		backView = (RelativeLayout) findViewById(R.id.rlbackview);

		englishRow = (RelativeLayout) findViewById(R.id.rlenglish);
		arabicRow = (RelativeLayout) findViewById(R.id.rlarabic);
		malayRow = (RelativeLayout) findViewById(R.id.rlmalay);
		indonesianRow = (RelativeLayout) findViewById(R.id.rlindonatian);
		banglaRow = (RelativeLayout) findViewById(R.id.rlbangla);
		turkishRow = (RelativeLayout) findViewById(R.id.rlturkish);
		frenchRow = (RelativeLayout) findViewById(R.id.rlfrench);
		russianRow = (RelativeLayout) findViewById(R.id.rlrussian);
		urduRow = (RelativeLayout) findViewById(R.id.rlurdu);
		farsiRow = (RelativeLayout) findViewById(R.id.rlFarsi);
		germanRow = (RelativeLayout) findViewById(R.id.rlGerman);
		italianRow = (RelativeLayout) findViewById(R.id.rlItalian);
		spanishRow = (RelativeLayout) findViewById(R.id.rlSpanish);
		portugueseRow = (RelativeLayout) findViewById(R.id.rlPortuguese);
		dutchRow = (RelativeLayout) findViewById(R.id.rlDutch);
		azerbaijaniRow = (RelativeLayout) findViewById(R.id.rlAzerbaijani);
		bosnianRow = (RelativeLayout) findViewById(R.id.rlBosnian);
		romanianRow = (RelativeLayout) findViewById(R.id.rlRomanian);
		polishRow = (RelativeLayout) findViewById(R.id.rlPolish);
		hindiRow = (RelativeLayout) findViewById(R.id.rlHindi);
		malayalamRow = (RelativeLayout) findViewById(R.id.rlMalayalam);
		hausaRow = (RelativeLayout) findViewById(R.id.rlHausa);
		swahiliRow = (RelativeLayout) findViewById(R.id.rlSwahili);
		tamilRow = (RelativeLayout) findViewById(R.id.rlTamil);
		teluguRow = (RelativeLayout) findViewById(R.id.rlTelugu);
		kannadaRow = (RelativeLayout) findViewById(R.id.rlKannada);
		uzbekRow = (RelativeLayout) findViewById(R.id.rlUzbek);
		ukrainianRow = (RelativeLayout) findViewById(R.id.rlUkrainian);
		japaneseRow = (RelativeLayout) findViewById(R.id.rlJapanese);
		koreanRow = (RelativeLayout) findViewById(R.id.rlKorean);
		thaiRow = (RelativeLayout) findViewById(R.id.rlThai);
		filipinoRow = (RelativeLayout) findViewById(R.id.rlFilipino);
		chineseRow = (RelativeLayout) findViewById(R.id.rlChinese);

		englishCheckBox = (CheckBox) findViewById(R.id.chkenglish);
		arabicCheckBox = (CheckBox) findViewById(R.id.chkarabic);
		malayCheckBox = (CheckBox) findViewById(R.id.chkmalay);
		indonesianCheckBox = (CheckBox) findViewById(R.id.chkIndo);
		banglaCheckBox = (CheckBox) findViewById(R.id.chkbangla);
		turkishCheckBox = (CheckBox) findViewById(R.id.chkturkish);
		frenchCheckBox = (CheckBox) findViewById(R.id.chkfrench);
		russianCheckBox = (CheckBox) findViewById(R.id.chkrussian);
		urduCheckBox = (CheckBox) findViewById(R.id.chkurdu);
		farsiCheckBox = (CheckBox) findViewById(R.id.chkFarsi);
		germanCheckBox = (CheckBox) findViewById(R.id.chkGerman);
		italianCheckBox = (CheckBox) findViewById(R.id.chkItalian);
		spanishCheckBox = (CheckBox) findViewById(R.id.chkSpanish);
		portugueseCheckBox = (CheckBox) findViewById(R.id.chkPortuguese);
		dutchCheckBox = (CheckBox) findViewById(R.id.chkDutch);
		azerbaijaniCheckBox = (CheckBox) findViewById(R.id.chkAzerbaijani);
		bosnianCheckBox = (CheckBox) findViewById(R.id.chkBosnian);
		romanianCheckBox = (CheckBox) findViewById(R.id.chkRomanian);
		polishCheckBox = (CheckBox) findViewById(R.id.chkPolish);
		hindiCheckBox = (CheckBox) findViewById(R.id.chkHindi);
		malayalamCheckBox = (CheckBox) findViewById(R.id.chkMalayalam);
		hausaCheckBox = (CheckBox) findViewById(R.id.chkHausa);
		swahiliCheckBox = (CheckBox) findViewById(R.id.chkSwahili);
		tamilCheckBox = (CheckBox) findViewById(R.id.chkTamil);
		teluguCheckBox = (CheckBox) findViewById(R.id.chkTelugu);
		kannadaCheckBox = (CheckBox) findViewById(R.id.chkKannada);
		uzbekCheckBox = (CheckBox) findViewById(R.id.chkUzbek);
		ukrainianCheckBox = (CheckBox) findViewById(R.id.chkUkrainian);
		japaneseCheckBox = (CheckBox) findViewById(R.id.chkJapanese);
		koreanCheckBox = (CheckBox) findViewById(R.id.chkKorean);
		thaiCheckBox = (CheckBox) findViewById(R.id.chkThai);
		filipinoCheckBox = (CheckBox) findViewById(R.id.chkFilipino);
		chineseCheckBox = (CheckBox) findViewById(R.id.chkChinese);

		// The boxes ignore taps, so every touch on a row goes to the row's listener and a box
		// changes only through selectLanguageCheckBox.
		englishCheckBox.setClickable(false);
		arabicCheckBox.setClickable(false);
		malayCheckBox.setClickable(false);
		banglaCheckBox.setClickable(false);
		indonesianCheckBox.setClickable(false);
		turkishCheckBox.setClickable(false);
		frenchCheckBox.setClickable(false);
		russianCheckBox.setClickable(false);
		urduCheckBox.setClickable(false);
		farsiCheckBox.setClickable(false);
		germanCheckBox.setClickable(false);
		italianCheckBox.setClickable(false);
		spanishCheckBox.setClickable(false);
		portugueseCheckBox.setClickable(false);
		dutchCheckBox.setClickable(false);
		azerbaijaniCheckBox.setClickable(false);
		bosnianCheckBox.setClickable(false);
		romanianCheckBox.setClickable(false);
		polishCheckBox.setClickable(false);
		hindiCheckBox.setClickable(false);
		malayalamCheckBox.setClickable(false);
		hausaCheckBox.setClickable(false);
		swahiliCheckBox.setClickable(false);
		tamilCheckBox.setClickable(false);
		teluguCheckBox.setClickable(false);
		kannadaCheckBox.setClickable(false);
		uzbekCheckBox.setClickable(false);
		ukrainianCheckBox.setClickable(false);
		japaneseCheckBox.setClickable(false);
		koreanCheckBox.setClickable(false);
		thaiCheckBox.setClickable(false);
		filipinoCheckBox.setClickable(false);
		chineseCheckBox.setClickable(false);

		// Arabic, Urdu and Farsi are laid out right-to-left
		int languageType = preferences != null ? PrayerSettings.languageType : 0;
		// Example: code 8 gives true and the rows are mirrored, while code 10 gives false. If
		// preferences were null the code falls back to 0, which is left-to-right.
		boolean isRtl = (languageType == 1 || languageType == 8 || languageType == 9);

		View scrollView = findViewById(R.id.languageScrollView);
		View containerLl = findViewById(R.id.languageRowsContainer);

		// The scroll view and the rows container are optional lookups; each missing one is skipped
		// and only its own direction stays as inflated.
		if (scrollView != null) scrollView.setLayoutDirection(isRtl ? android.view.View.LAYOUT_DIRECTION_RTL : android.view.View.LAYOUT_DIRECTION_LTR);
		if (containerLl != null) containerLl.setLayoutDirection(isRtl ? android.view.View.LAYOUT_DIRECTION_RTL : android.view.View.LAYOUT_DIRECTION_LTR);

		// One call per language row, each naming that row's id, checkbox container, title label
		// and subtitle label. A newly added row needs its own line here or it will not mirror.
		setRowLayoutDirection(isRtl, R.id.rlenglish, R.id.relativeLayout87, R.id.textView65, R.id.txtEnglish);
		setRowLayoutDirection(isRtl, R.id.rlarabic, R.id.relativeLayout88, R.id.textView66, R.id.txtArabic);
		setRowLayoutDirection(isRtl, R.id.rlmalay, R.id.relativeLayout89, R.id.textView67, R.id.txtMalay);
		setRowLayoutDirection(isRtl, R.id.rlindonatian, R.id.relIndo, R.id.lblIndo, R.id.txtIndo);

		setRowLayoutDirection(isRtl, R.id.rlbangla, R.id.relativeLayout90, R.id.textView68, R.id.textView10);
		setRowLayoutDirection(isRtl, R.id.rlturkish, R.id.relativeLayout91, R.id.textView69, R.id.textView11);
		setRowLayoutDirection(isRtl, R.id.rlfrench, R.id.relativeLayout94, R.id.textView71, R.id.textView14);
		setRowLayoutDirection(isRtl, R.id.rlrussian, R.id.relativeLayout95, R.id.textView72, R.id.textView13);
		setRowLayoutDirection(isRtl, R.id.rlurdu, R.id.relativeLayout92, R.id.textView70, R.id.textView12);
		setRowLayoutDirection(isRtl, R.id.rlFarsi, R.id.relativeLayout100, R.id.textView82, R.id.textView19);
		setRowLayoutDirection(isRtl, R.id.rlGerman, R.id.relativeLayoutGerman, R.id.textViewGerman, R.id.textViewGermanSub);
		setRowLayoutDirection(isRtl, R.id.rlItalian, R.id.relativeLayoutItalian, R.id.textViewItalian, R.id.textViewItalianSub);
		setRowLayoutDirection(isRtl, R.id.rlSpanish, R.id.relativeLayoutSpanish, R.id.textViewSpanish, R.id.textViewSpanishSub);
		setRowLayoutDirection(isRtl, R.id.rlPortuguese, R.id.relativeLayoutPortuguese, R.id.textViewPortuguese, R.id.textViewPortugueseSub);
		setRowLayoutDirection(isRtl, R.id.rlDutch, R.id.relativeLayoutDutch, R.id.textViewDutch, R.id.textViewDutchSub);
		setRowLayoutDirection(isRtl, R.id.rlAzerbaijani, R.id.relativeLayoutAzerbaijani, R.id.textViewAzerbaijani, R.id.textViewAzerbaijaniSub);
		setRowLayoutDirection(isRtl, R.id.rlBosnian, R.id.relativeLayoutBosnian, R.id.textViewBosnian, R.id.textViewBosnianSub);
		setRowLayoutDirection(isRtl, R.id.rlRomanian, R.id.relativeLayoutRomanian, R.id.textViewRomanian, R.id.textViewRomanianSub);
		setRowLayoutDirection(isRtl, R.id.rlPolish, R.id.relativeLayoutPolish, R.id.textViewPolish, R.id.textViewPolishSub);
		setRowLayoutDirection(isRtl, R.id.rlHindi, R.id.relativeLayoutHindi, R.id.textViewHindi, R.id.textViewHindiSub);
		setRowLayoutDirection(isRtl, R.id.rlMalayalam, R.id.relativeLayoutMalayalam, R.id.textViewMalayalam, R.id.textViewMalayalamSub);
		setRowLayoutDirection(isRtl, R.id.rlHausa, R.id.relativeLayoutHausa, R.id.textViewHausa, R.id.textViewHausaSub);
		setRowLayoutDirection(isRtl, R.id.rlSwahili, R.id.relativeLayoutSwahili, R.id.textViewSwahili, R.id.textViewSwahiliSub);
		setRowLayoutDirection(isRtl, R.id.rlTamil, R.id.relativeLayoutTamil, R.id.textViewTamil, R.id.textViewTamilSub);
		setRowLayoutDirection(isRtl, R.id.rlTelugu, R.id.relativeLayoutTelugu, R.id.textViewTelugu, R.id.textViewTeluguSub);
		setRowLayoutDirection(isRtl, R.id.rlKannada, R.id.relativeLayoutKannada, R.id.textViewKannada, R.id.textViewKannadaSub);
		setRowLayoutDirection(isRtl, R.id.rlUzbek, R.id.relativeLayoutUzbek, R.id.textViewUzbek, R.id.textViewUzbekSub);
		setRowLayoutDirection(isRtl, R.id.rlUkrainian, R.id.relativeLayoutUkrainian, R.id.textViewUkrainian, R.id.textViewUkrainianSub);
		setRowLayoutDirection(isRtl, R.id.rlJapanese, R.id.relativeLayoutJapanese, R.id.textViewJapanese, R.id.textViewJapaneseSub);
		setRowLayoutDirection(isRtl, R.id.rlKorean, R.id.relativeLayoutKorean, R.id.textViewKorean, R.id.textViewKoreanSub);
		setRowLayoutDirection(isRtl, R.id.rlThai, R.id.relativeLayoutThai, R.id.textViewThai, R.id.textViewThaiSub);
		setRowLayoutDirection(isRtl, R.id.rlFilipino, R.id.relativeLayoutFilipino, R.id.textViewFilipino, R.id.textViewFilipinoSub);
		setRowLayoutDirection(isRtl, R.id.rlChinese, R.id.relativeLayoutChinese, R.id.textViewChinese, R.id.textViewChineseSub);

		// After all the rows are re-anchored, the parent container is re-laid out and redrawn once
		// so the new positions appear together.
		if (containerLl != null) {
			containerLl.requestLayout();
			containerLl.invalidate();
		}

		// Language Selected
		if (PrayerSettings.languageType == 0) {
			// The chain tests codes 0 to 16, then 24 to 32, then 17 to 23, and each code maps to
			// exactly one box. A code with no branch calls nothing, leaving every box in whatever
			// state the layout declared.
			selectLanguageCheckBox(englishCheckBox);
		} else if (PrayerSettings.languageType == 1) {
			selectLanguageCheckBox(arabicCheckBox);
		} else if (PrayerSettings.languageType == 2) {
			selectLanguageCheckBox(malayCheckBox);
		} else if (PrayerSettings.languageType == 3) {
			selectLanguageCheckBox(indonesianCheckBox);
		} else if (PrayerSettings.languageType == 4) {
			selectLanguageCheckBox(banglaCheckBox);
		} else if (PrayerSettings.languageType == 5) {
			selectLanguageCheckBox(turkishCheckBox);
		} else if (PrayerSettings.languageType == 6) {
			selectLanguageCheckBox(frenchCheckBox);
		} else if (PrayerSettings.languageType == 7) {
			selectLanguageCheckBox(russianCheckBox);
		} else if (PrayerSettings.languageType == 8) {
			selectLanguageCheckBox(urduCheckBox);
		} else if (PrayerSettings.languageType == 9) {
			selectLanguageCheckBox(farsiCheckBox);
		} else if (PrayerSettings.languageType == 10) {
			selectLanguageCheckBox(germanCheckBox);
		} else if (PrayerSettings.languageType == 11) {
			selectLanguageCheckBox(italianCheckBox);
		} else if (PrayerSettings.languageType == 12) {
			selectLanguageCheckBox(spanishCheckBox);
		} else if (PrayerSettings.languageType == 13) {
			selectLanguageCheckBox(portugueseCheckBox);
		} else if (PrayerSettings.languageType == 14) {
			selectLanguageCheckBox(dutchCheckBox);
		} else if (PrayerSettings.languageType == 15) {
			selectLanguageCheckBox(azerbaijaniCheckBox);
		} else if (PrayerSettings.languageType == 16) {
			selectLanguageCheckBox(bosnianCheckBox);
		} else if (PrayerSettings.languageType == 24) {
			selectLanguageCheckBox(romanianCheckBox);
		} else if (PrayerSettings.languageType == 25) {
			selectLanguageCheckBox(polishCheckBox);
		} else if (PrayerSettings.languageType == 26) {
			selectLanguageCheckBox(hindiCheckBox);
		} else if (PrayerSettings.languageType == 27) {
			selectLanguageCheckBox(malayalamCheckBox);
		} else if (PrayerSettings.languageType == 28) {
			selectLanguageCheckBox(hausaCheckBox);
		} else if (PrayerSettings.languageType == 29) {
			selectLanguageCheckBox(swahiliCheckBox);
		} else if (PrayerSettings.languageType == 30) {
			selectLanguageCheckBox(tamilCheckBox);
		} else if (PrayerSettings.languageType == 31) {
			selectLanguageCheckBox(teluguCheckBox);
		} else if (PrayerSettings.languageType == 32) {
			selectLanguageCheckBox(kannadaCheckBox);
		} else if (PrayerSettings.languageType == 17) {
			selectLanguageCheckBox(uzbekCheckBox);
		} else if (PrayerSettings.languageType == 18) {
			selectLanguageCheckBox(ukrainianCheckBox);
		} else if (PrayerSettings.languageType == 19) {
			selectLanguageCheckBox(japaneseCheckBox);
		} else if (PrayerSettings.languageType == 20) {
			selectLanguageCheckBox(koreanCheckBox);
		} else if (PrayerSettings.languageType == 21) {
			selectLanguageCheckBox(thaiCheckBox);
		} else if (PrayerSettings.languageType == 22) {
			selectLanguageCheckBox(filipinoCheckBox);
		} else if (PrayerSettings.languageType == 23) {
			selectLanguageCheckBox(chineseCheckBox);
		}

		// Every language row plus backView routes to onClick; headerRow gets no listener.
		englishRow.setOnClickListener(this);
		arabicRow.setOnClickListener(this);
		backView.setOnClickListener(this);
		malayRow.setOnClickListener(this);
		indonesianRow.setOnClickListener(this);
		banglaRow.setOnClickListener(this);
		turkishRow.setOnClickListener(this);
		frenchRow.setOnClickListener(this);
		russianRow.setOnClickListener(this);
		urduRow.setOnClickListener(this);
		farsiRow.setOnClickListener(this);
		germanRow.setOnClickListener(this);
		italianRow.setOnClickListener(this);
		spanishRow.setOnClickListener(this);
		portugueseRow.setOnClickListener(this);
		dutchRow.setOnClickListener(this);
		azerbaijaniRow.setOnClickListener(this);
		bosnianRow.setOnClickListener(this);
		romanianRow.setOnClickListener(this);
		polishRow.setOnClickListener(this);
		hindiRow.setOnClickListener(this);
		malayalamRow.setOnClickListener(this);
		hausaRow.setOnClickListener(this);
		swahiliRow.setOnClickListener(this);
		tamilRow.setOnClickListener(this);
		teluguRow.setOnClickListener(this);
		kannadaRow.setOnClickListener(this);
		uzbekRow.setOnClickListener(this);
		ukrainianRow.setOnClickListener(this);
		japaneseRow.setOnClickListener(this);
		koreanRow.setOnClickListener(this);
		thaiRow.setOnClickListener(this);
		filipinoRow.setOnClickListener(this);
		chineseRow.setOnClickListener(this);

		nativeAdContainer = (LinearLayout) findViewById(R.id.llForNative);

		// For unpurchased users the native ad container is shown and a banner is loaded into the
		// placeholder frame.
		if (!PrayerSettings.purchased) {
			nativeAdContainer.setVisibility(View.VISIBLE);
			// Banner using Google AdMob
			FrameLayout adContainer2 = (FrameLayout) findViewById(R.id.fl_adplaceholder);
			// The returned view is kept so onDestroy can release it.
			bannerAdView = BannerAdHelper.loadBanner(this, adContainer2, false, false, null);
		} else {
			nativeAdContainer.setVisibility(View.GONE);
		}

		// The header uses the same right-to-left codes (1, 8, 9) as the rows but reads the static
		// field directly, without the null guard used above.
		int langIndex = PrayerSettings.languageType;
		boolean headerRtl = (langIndex == 1 || langIndex == 8 || langIndex == 9);
		int dir = headerRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
		headerRow.setLayoutDirection(dir);
		backView.setLayoutDirection(dir);
		headerRow.requestLayout();
		backView.requestLayout();

	}

	@Override
	public final void onDestroy() {
		// The banner is destroyed before the superclass teardown, and only if one was created.
		if (bannerAdView != null) bannerAdView.destroy();
		super.onDestroy();
	}

	@Override
	public final void onBackPressed() {
		PrayerSettings settings = PrayerSettings.getInstance(this);
		if (!PrayerSettings.purchased) {
			// The close callback is stored before the show attempt, so if an interstitial does
			// appear, closing it finishes this activity.
			InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
				@Override
				public void onAdClosed() {
					finish();
				}
			};
			// A false return means no interstitial was shown, so the activity finishes right away
			// instead of waiting for the callback.
			if (!InterstitialAdManager.tryShowOnBackPress(this, this)) {
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		int clickedId = v.getId();
		// The back row reuses the back-press path, so it gets the same interstitial handling as
		// the system back button.
		if (clickedId == backView.getId()) {
			onBackPressed();
		} else {
			// Each id's position in this array equals the language code the selection chain in
			// onCreate maps that row to. For example, Uzbek is at index 17 and Romanian at 24,
			// matching codes 17 and 24, even though they sit elsewhere in the on-screen order. A
			// new row must keep this alignment.
			int[] languageRows = new int[]{
					R.id.rlenglish,
					R.id.rlarabic,
					R.id.rlmalay,
					R.id.rlindonatian,
					R.id.rlbangla,
					R.id.rlturkish,
					R.id.rlfrench,
					R.id.rlrussian,
					R.id.rlurdu,
					R.id.rlFarsi,
					R.id.rlGerman,
					R.id.rlItalian,
					R.id.rlSpanish,
					R.id.rlPortuguese,
					R.id.rlDutch,
					R.id.rlAzerbaijani,
					R.id.rlBosnian,
					R.id.rlUzbek,
					R.id.rlUkrainian,
					R.id.rlJapanese,
					R.id.rlKorean,
					R.id.rlThai,
					R.id.rlFilipino,
					R.id.rlChinese,
					R.id.rlRomanian,
					R.id.rlPolish,
					R.id.rlHindi,
					R.id.rlMalayalam,
					R.id.rlHausa,
					R.id.rlSwahili,
					R.id.rlTamil,
					R.id.rlTelugu,
					R.id.rlKannada
			};

			// Linear search of the 33 ids; a click on an id not listed matches nothing and does
			// nothing.
			for (int i = 0; i < languageRows.length; i++) {
				if (clickedId == languageRows[i]) {
					// The dialog can be cancelled. Only the positive button passes the matched
					// index i, as the language code, to LanguageDialogOkListener; the negative
					// button gets LanguageDialogDismissListener.
					new AlertDialog.Builder(languageSettingView.this)
							.setTitle(getString(R.string.change_language_title))
							.setMessage(getString(R.string.change_language_message))
							.setCancelable(true)
							.setPositiveButton(getString(R.string.yes),
									new LanguageDialogOkListener(languageSettingView.this, i))
							.setNegativeButton(getString(R.string.no), new LanguageDialogDismissListener()).show();
					// Stops after the first match so a single tap opens at most one dialog.
					break;
				}
			}
		}
	}

	/**
	 * Clears all 33 language boxes, then checks the given one, so after each call exactly one box
	 * is marked. Passing a box that is not in this list would leave two marked; passing null
	 * throws only after every box has been cleared.
	 */
	public final void selectLanguageCheckBox(CheckBox languageCheckBox) {
		englishCheckBox.setChecked(false);
		arabicCheckBox.setChecked(false);
		malayCheckBox.setChecked(false);
		banglaCheckBox.setChecked(false);
		frenchCheckBox.setChecked(false);
		indonesianCheckBox.setChecked(false);
		turkishCheckBox.setChecked(false);
		russianCheckBox.setChecked(false);
		urduCheckBox.setChecked(false);
		farsiCheckBox.setChecked(false);
		germanCheckBox.setChecked(false);
		italianCheckBox.setChecked(false);
		spanishCheckBox.setChecked(false);
		portugueseCheckBox.setChecked(false);
		dutchCheckBox.setChecked(false);
		azerbaijaniCheckBox.setChecked(false);
		bosnianCheckBox.setChecked(false);
		romanianCheckBox.setChecked(false);
		polishCheckBox.setChecked(false);
		hindiCheckBox.setChecked(false);
		malayalamCheckBox.setChecked(false);
		hausaCheckBox.setChecked(false);
		swahiliCheckBox.setChecked(false);
		tamilCheckBox.setChecked(false);
		teluguCheckBox.setChecked(false);
		kannadaCheckBox.setChecked(false);
		uzbekCheckBox.setChecked(false);
		ukrainianCheckBox.setChecked(false);
		japaneseCheckBox.setChecked(false);
		koreanCheckBox.setChecked(false);
		thaiCheckBox.setChecked(false);
		filipinoCheckBox.setChecked(false);
		chineseCheckBox.setChecked(false);

		// The target box is checked last, so clearing the list cannot undo it.
		languageCheckBox.setChecked(true);
	}

}
