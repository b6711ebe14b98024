package com.Garvalix;

import dramerex.ShapeAndPrefs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.format2.ReminderUtils;
import app.quran.ui.ClickActionListener;
import app.quran.ui.DailyViewFactory;
import app.quran.ui.TaggedClickListener;
import app.quran.ui.ThemeUtils;
import app.settings3.LocaleHelper;

import com.SydaTro.IslamicCalFree.R;

/**
 * "About Quran" screen: Quran statistics, translation notes and source attributions.
 * Colors come from ThemeUtils for the current theme mode.
 */
public final class QuranAboutActivity extends Activity {

  public static final int DEFAULT_VALUE = 0;

  public int themeMode;

  @Override
  public final void attachBaseContext(Context newBase) {
    super.attachBaseContext(LocaleHelper.applyAppLanguage(newBase));
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.quran_about);
    boolean rtlLayout = TranslationUtils.isRtlLanguage();
    findViewById(R.id.llQuranAboutRoot).setLayoutDirection(rtlLayout
      ? android.view.View.LAYOUT_DIRECTION_RTL
      : android.view.View.LAYOUT_DIRECTION_LTR);
    findViewById(R.id.rlQuranAboutBack).setOnClickListener(
      new TaggedClickListener(this, 0));
  }

  @Override
  public final void onResume() {
    super.onResume();
    themeMode = ThemeUtils.getThemeMode(this);
    findViewById(R.id.svQuranAbout).setBackgroundColor(ThemeUtils.getPanelColor(themeMode));
    try { getWindow().setNavigationBarColor(ThemeUtils.getPanelColor(themeMode)); }
    catch (Throwable ignored) { }

    LinearLayout body = findViewById(R.id.llQuranAboutBody);
    body.removeAllViews();

    int titleColor = ThemeUtils.getSelectedColor(themeMode);
    int bodyColor = ThemeUtils.getHintColor(themeMode);
    int accent = ThemeUtils.getIconColor(themeMode);

    // ---- Hero eyebrow ----
    TextView eyebrow = createTextView("\u0627\u0644\u0642\u0631\u0622\u0646 \u0627\u0644\u0643\u0631\u064A\u0645", 34f, accent, false);
    try {
      Typeface arabicTitleFont = Typeface.createFromAsset(getAssets(), "fonts/kfgqpc_uthman_taha_naskh.ttf");
      eyebrow.setTypeface(arabicTitleFont);
    } catch (Throwable ignored) { }
    eyebrow.setGravity(Gravity.CENTER);
    eyebrow.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    LinearLayout.LayoutParams eyebrowLp = createTopMarginParams(14);
    body.addView(eyebrow, eyebrowLp);

    TextView intro = createTextView(getString(R.string.quran_about_intro, ReminderUtils.formatNumberByLocale(23)), 13.5f, bodyColor, false);
    intro.setGravity(Gravity.CENTER);
    intro.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    body.addView(intro, createTopMarginParams(2));

    // ---- Stats 2x3 grid ----
    String dash = TranslationUtils.isRtlLanguage() ? " \u2014 " : " \u00B7 ";
    String[][] stats = new String[][] {
      new String[]{ReminderUtils.formatNumberByLocale(114), getString(R.string.quran_about_surahs)},
      new String[]{ReminderUtils.formatNumberByLocale(6236), getString(R.string.quran_about_ayahs)},
      new String[]{ReminderUtils.formatNumberByLocale(30), getString(R.string.quran_about_juz)},
      new String[]{ReminderUtils.formatNumberByLocale(86) + dash + ReminderUtils.formatNumberByLocale(28), getString(R.string.quran_about_makki)},
      new String[]{ReminderUtils.formatNumberByLocale(15), getString(R.string.quran_about_sajdas)},
      new String[]{ReminderUtils.formatNumberByLocale(23), getString(R.string.quran_about_years, "\u0001", "\u0002")
        .replace("\u0001\u2013\u0002", "\u202A" + ReminderUtils.formatNumberByLocale(610) + "\u2013" + ReminderUtils.formatNumberByLocale(632) + "\u202C")
        .replace("\u0001", ReminderUtils.formatNumberByLocale(610))
        .replace("\u0002", ReminderUtils.formatNumberByLocale(632))},
    };
    for (int row = 0; row < 2; row++) {
      LinearLayout rowLayout = new LinearLayout(this);
      rowLayout.setOrientation(LinearLayout.HORIZONTAL);
      for (int col = 0; col < 3; col++) {
        String[] stat = stats[row * 3 + col];
        LinearLayout cell = new LinearLayout(this);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(dpToPx(4f), dpToPx(12f), dpToPx(4f), dpToPx(12f));
        cell.setBackground(createRoundedBackground(14f, ThemeUtils.getDividerColor(themeMode), Color.TRANSPARENT));
        TextView number = createTextView(stat[0], 20f, accent, true);
        number.setGravity(Gravity.CENTER);
        number.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        number.setMaxLines(1);
        TextView label = createTextView(stat[1], 11.5f, bodyColor, false);
        label.setGravity(Gravity.CENTER);
        label.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        cell.addView(number);
        cell.addView(label);
        LinearLayout.LayoutParams cellLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        if (col > 0) cellLp.setMarginStart(dpToPx(8f));
        rowLayout.addView(cell, cellLp);
      }
      body.addView(rowLayout, createTopMarginParams(row == 0 ? 14 : 8));
    }

    // ---- Translation notes ----
    TextView trHeading = createTextView(getString(R.string.quran_about_tr_title), 15f, titleColor, true);
    body.addView(trHeading, createTopMarginParams(22));
    LinearLayout trCard = createCardLayout();
    TextView tr1 = createTextView(getString(R.string.quran_about_tr_1), 14f, titleColor, false);
    trCard.addView(tr1);
    TextView tr2 = createTextView(getString(R.string.quran_about_tr_2), 14f, titleColor, false);
    trCard.addView(tr2, createTopMarginParams(8));
    TextView reportBtn = createTextView(getString(R.string.quran_about_report), 14f,
      ThemeUtils.getAccentColor(themeMode), true);
    reportBtn.setPadding(dpToPx(16f), dpToPx(9f), dpToPx(16f), dpToPx(9f));
    reportBtn.setBackground(createRoundedBackground(99f, Color.TRANSPARENT,
      ThemeUtils.getAccentColor(themeMode)));
    ((android.graphics.drawable.GradientDrawable) reportBtn.getBackground())
      .setStroke(dpToPx(1.5f), ThemeUtils.getAccentColor(themeMode));
    reportBtn.setOnClickListener(new ClickActionListener(this, 0));
    LinearLayout.LayoutParams reportLp = new LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    reportLp.topMargin = dpToPx(12f);
    trCard.addView(reportBtn, reportLp);
    body.addView(trCard, createTopMarginParams(8));

    // ---- Sources & attributions ----
    TextView sourcesHeading = createTextView(getString(R.string.quran_about_sources), 15f, titleColor, true);
    body.addView(sourcesHeading, createTopMarginParams(22));
    LinearLayout sourcesCard = createCardLayout();

    addSourceSection(sourcesCard, "Tanzil Project",
      getString(R.string.quran_about_src_tanzil),
      "tanzil.net|tanzil.net/trans",
      "https://tanzil.net/|https://tanzil.net/trans/",
      true);

    addSourceSection(sourcesCard, getString(R.string.quran_about_kfgqpc),
      getString(R.string.quran_about_src_kfgqpc),
      null, null, false);

    addSourceSection(sourcesCard, "Quran Foundation",
      "Quran data provided by Quran Foundation\n" + getString(R.string.quran_about_src_qf),
      "quran.foundation", "https://quran.foundation/", false);

    addSourceSection(sourcesCard, "Al Quran Cloud",
      getString(R.string.quran_about_src_tajweed),
      "alquran.cloud", "https://alquran.cloud/", false);

    addSourceSection(sourcesCard, "GeoNames",
      getString(R.string.quran_about_src_geonames) + "\nCC BY 4.0",
      "geonames.org|creativecommons.org/licenses/by/4.0",
      "https://www.geonames.org/|https://creativecommons.org/licenses/by/4.0/",
      false);

    addSourceSection(sourcesCard, "QuranEnc.com",
      "Frank Bubenheim & Nadeem Elyas (Deutsch) \u2014 v1.1.4\nCentro Internacional Noor (Espa\u00f1ol) \u2014 v1.0.1\nCentro Internacional Noor (Espa\u00f1ol, Latinoam\u00e9rica) \u2014 v1.0.1\nHelmi Nasr (Portugu\u00eas) \u2014 v1.4.1\nDutch Islamic Center / Rowwad (Nederlands) \u2014 v2.0.10\nAlikhan Musayev / Rowwad (Az\u0259rbaycanca) \u2014 v1.0.4\nAlouddin Mansur (O\u02bbzbekcha, lotin yozuvida) \u2014 v1.0.0\n\u041c\u0438\u0445\u0430\u0439\u043b\u043e \u042f\u043a\u0443\u0431\u043e\u0432\u0438\u0447 (\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430)\n\u30b5\u30a4\u30fc\u30c9\u4f50\u85e4\u88d5\u4e00 (\u65e5\u672c\u8a9e) \u2014 v1.0.13\n\ucd5c\uc601\uae38 Hamed Choi (\ud55c\uad6d\uc5b4)\nRowwad Translation Center (\ud55c\uad6d\uc5b4)\nRowwad Translation Center (\u0e44\u0e17\u0e22) \u2014 v1.0.1\nRowwad Translation Center (Filipino) \u2014 v1.1.4\n\u7a46\u7f55\u9ed8\u5fb7\u00b7\u82cf\u83b1\u66fc Muhammad Suleiman (\u7b80\u4f53\u4e2d\u6587) \u2014 v1.0.8\nIslam4ro.com (Rom\u00e2n\u0103) \u2014 v1.0.4\n\u092e\u094c\u0932\u093e\u0928\u093e \u0905\u091c\u093c\u0940\u091c\u093c\u0941\u0932 \u0939\u0915\u093c \u0909\u092e\u0930\u0940 Maulana Azizul Haq al-Umari (\u0939\u093f\u0928\u094d\u0926\u0940) \u2014 v1.1.5\n\u0d05\u0d2c\u0d4d\u0d26\u0d41\u0d7d \u0d39\u0d2e\u0d40\u0d26\u0d4d \u0d2e\u0d26\u0d28\u0d3f, \u0d15\u0d41\u0d1e\u0d4d\u0d1e\u0d3f \u0d2e\u0d41\u0d39\u0d2e\u0d4d\u0d2e\u0d26\u0d4d Abdul Hameed Madani & Kunhi Mohammed (\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02) \u2014 v1.0.3\n\u0b89\u0bae\u0bb0\u0bcd \u0bb7\u0bb0\u0bc0\u0b83\u0baa\u0bcd Omar Sharif ibn Abdussalam (\u0ba4\u0bae\u0bbf\u0bb4\u0bcd, \u0b9a\u0bc1\u0bb0\u0bc1\u0b95\u0bcd\u0b95\u0bae\u0bcd) \u2014 v1.0.2\n\u0c05\u0c2c\u0c4d\u0c26\u0c41\u0c30\u0c4d\u0c30\u0c39\u0c40\u0c2e\u0c4d \u0c2c\u0c3f\u0c28\u0c4d \u0c2e\u0c41\u0c39\u0c2e\u0c4d\u0c2e\u0c26\u0c4d Abdurrahim ibn Muhammad (\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41) \u2014 v1.0.7\nMuhammad Hamza Batur / Rowwad (\u0c95\u0ca8\u0ccd\u0ca8\u0ca1) \u2014 v1.0.3",
      "quranenc.com", "https://quranenc.com/", false);

    addSourceSection(sourcesCard, "Garvalix.com",
      "Muhammad Sodiq Muhammad Yusuf (O\u02bbzbekcha, lotin yozuvida)\nLiga Islamic\u0103 \u0219i Cultural\u0103 din Rom\u00e2nia (Rom\u00e2n\u0103)",
      "quran.com", "https://quran.com/", false);

    addSourceSection(sourcesCard, getString(R.string.quran_about_fonts),
      "KFGQPC Uthmanic Script HAFS \u2014 King Fahd Complex\nme_quran \u2014 Meor Ridzuan\nDigitalKhatt IndoPak \u2014 Amine Anane, Tarteel (SIL Open Font License 1.1)\nIndoPak text \u2014 Quranic Universal Library (QUL), Tarteel",
      "qul.tarteel.ai", "https://qul.tarteel.ai/", false);

    addSourceSection(sourcesCard, getString(R.string.quran_about_reciters),
      "Mishary Alafasy, Saad Al-Ghamdi, Abdul Rahman Al-Sudais, Ali Al-Hudhaify, Saud Al-Shuraym, Mahmoud Khalil Al-Husary, Abdul Basit Abdul Samad\n" + getString(R.string.quran_about_reciters_more),
      null, null, false);

    body.addView(sourcesCard, createTopMarginParams(8));

    TextView footer = createTextView(getString(R.string.quran_about_dua), 13f, bodyColor, false);
    footer.setGravity(Gravity.CENTER);
    footer.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    body.addView(footer, createTopMarginParams(18));
  }

  // ---------------------------------------------------------------------------
  // View builders
  // ---------------------------------------------------------------------------

  public final LinearLayout createCardLayout() {
    LinearLayout card = new LinearLayout(this);
    card.setOrientation(LinearLayout.VERTICAL);
    card.setPadding(dpToPx(14f), dpToPx(12f), dpToPx(14f), dpToPx(12f));
    card.setBackground(createRoundedBackground(14f, ThemeUtils.getBorderColor(themeMode),
      ThemeUtils.getCardColor(themeMode)));
    return card;
  }

  // Link texts and URLs are '|'-separated lists, paired by index.
  public final void addSourceSection(LinearLayout parent, String title, String description,
                                     String linkTexts, String linkUrls, boolean first) {
    LinearLayout section = new LinearLayout(this);
    section.setOrientation(LinearLayout.VERTICAL);
    int topPad = first ? dpToPx(2f) : dpToPx(10f);
    section.setPadding(0, topPad, 0, dpToPx(10f));

    if (!first) {
      View divider = new View(this);
      divider.setBackgroundColor(ThemeUtils.getCardColor(themeMode));
      LinearLayout.LayoutParams divLp = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dpToPx(0.7f)));
      parent.addView(divider, divLp);
    }

    TextView heading = createTextView(title, 14f, ThemeUtils.getSelectedColor(themeMode), true);
    section.addView(heading);

    TextView desc = createTextView(description, 12.5f, ThemeUtils.getHintColor(themeMode), false);
    section.addView(desc);

    if (linkTexts != null) {
      final String[] texts = linkTexts.split("\\|");
      final String[] urls = linkUrls.split("\\|");
      for (int i = 0; i < texts.length && i < urls.length; i++) {
        final String url = urls[i].trim();
        TextView link = createTextView(texts[i].trim(), 12.5f, ThemeUtils.getIconColor(themeMode), false);
        link.setTextDirection(View.TEXT_DIRECTION_LTR);
        link.setPadding(0, dpToPx(3f), 0, dpToPx(3f));
        link.setOnClickListener(new DailyViewFactory(0, this, url));
        section.addView(link);
      }
    }

    parent.addView(section);
  }

  public final TextView createTextView(String text, float sizeSp, int color, boolean bold) {
    TextView tv = new TextView(this);
    tv.setText(text);
    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    tv.setTextColor(color);
    tv.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
    tv.setLineSpacing(0, 1.15f);
    if (bold) tv.setTypeface(Typeface.DEFAULT_BOLD);
    return tv;
  }

  public final LinearLayout.LayoutParams createTopMarginParams(int topDp) {
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.topMargin = dpToPx(topDp);
    return lp;
  }

  public final GradientDrawable createRoundedBackground(float radiusDp, int fillColor, int strokeColor) {
    GradientDrawable drawable = ShapeAndPrefs.filledShape(fillColor);
    drawable.setCornerRadius(dpToPx(radiusDp));
    if (strokeColor != Color.TRANSPARENT) {
      drawable.setStroke(Math.max(1, dpToPx(1f)), strokeColor);
    }
    return drawable;
  }

  public final int dpToPx(float dp) {
    return Math.round(dp * getResources().getDisplayMetrics().density);
  }
}
