/*
 * Lists the greeting-card texts of one category, read from an SQLite file, in the chosen app
 * language. onCreate takes the category from the "cardsno" extra and builds a custom action bar
 * whose title opens the category chooser. It then calls loadCards, which queries that category's
 * table, picks each row's text through getTextByLanguage and firstNonEmptyText, and gives the
 * entries to a new CardsDetailAdapter. applyActionBarLayout mirrors the bar for language types 1,
 * 8 and 9 and runs again on every resume. Without a purchase a banner is shown, and a back press
 * may first show an interstitial.
 */
package com.Solnodex.Activityy;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapters.CardsDetailAdapter;

import app.cards.CardDatabaseHelper;

import app.cards.handlers.CardsDetailAdClosedOpenImageListener;
import app.cards.handlers.CardsDetailBackClickListener;
import app.cards.handlers.CardsDetailUpgradeClickListener;

import app.cards2.CardEntry;
import app.cards2.CardSettings;

import app.format2.ReminderUtils;

import app.settings.AppSettings2;
import app.settings3.BannerAdHelper;
import app.settings3.LocaleHelper;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import com.utils.InterstitialAdManager;

import java.io.File;
import java.util.ArrayList;

public class cardsDetail extends Activity {
    /**
     * Opened read-only by each loadCards call and closed in its finally block, so it is closed
     * whenever loadCards is not running.
     */
    public SQLiteDatabase database;
    /**
     * Holds the rows of the last query. It is closed once loadCards has copied them into CardEntry
     * objects.
     */
    public Cursor cursor;
    
    /**
     * CardEntry objects for the shown category. loadCards replaces the list on every call.
     */
    public ArrayList<Object> items;

    public static final int DEFAULT_INDEX = 0;
    /**
     * Eight display names whose indices match the table order in loadCards. The two must change
     * together.
     */
    public String[] categoryNames;
    /**
     * Index 0 to 7 of the shown category. onCreate resets out-of-range extras to 0.
     */
    public int       selectedCategory;
    /**
     * Choice made in the category dialog but not yet confirmed with OK.
     */
    public int       pendingCategory;
    /**
     * Inflated custom action bar. It stays null when the activity has no action bar, and then
     * applyActionBarLayout does nothing.
     */
    public View       actionBarView;
    public LinearLayout nativeAdContainer;
    /**
     * Banner from BannerAdHelper, set only for non-purchasers and destroyed in onDestroy.
     */
    public AdView adView;
    public AppSettings2 prefs;

    public ListView    listView;
    /**
     * SQL text used by the most recent loadCards call.
     */
    public String      query = null;

    /** Lays out the custom action bar, mirrored for right-to-left languages. */
    public final void applyActionBarLayout() {
        // Also reached from onResume, where the bar may never have been built.
        if (actionBarView == null) return;

        RelativeLayout rlNoAd = (RelativeLayout) actionBarView.findViewById(R.id.rlNoAd);
        // The upgrade button hides once the purchase flag is set, and this check reruns on every
        // resume.
        if (rlNoAd != null) rlNoAd.setVisibility(AppSettings2.isPurchased ? View.GONE : View.VISIBLE);

        LinearLayout main = (LinearLayout) actionBarView.findViewById(R.id.actionBarMainRow);
        LinearLayout start = (LinearLayout) actionBarView.findViewById(R.id.startActionsContainer);
        View center = actionBarView.findViewById(R.id.actionBarCenterContainer);
        LinearLayout end = (LinearLayout) actionBarView.findViewById(R.id.endActionsContainer);
        TextView title = (TextView) actionBarView.findViewById(R.id.lbltitle);
        // If any row part is missing, the method stops before touching layout params. Only the
        // upgrade button's visibility has been changed by then.
        if (main == null || start == null || center == null || end == null) {
            return;
        }

        // Language types 1, 8 and 9 (Arabic, Urdu and Farsi in getTextByLanguage's labels) get the
        // mirrored bar.
        boolean urduMode = AppSettings2.languageType == 1
                || AppSettings2.languageType == 9
                || AppSettings2.languageType == 8;

        // Outer containers are pinned to LTR because mirroring is done by re-adding children in
        // reverse below. An RTL parent would flip that order a second time.
        actionBarView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        main.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        start.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        end.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        // Only the centre part and title follow the text direction, so right-to-left titles read
        // and align correctly.
        center.setLayoutDirection(urduMode ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        if (title != null) {
            title.setLayoutDirection(urduMode ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            title.setTextDirection(urduMode ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
            title.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

        LinearLayout.LayoutParams startLp = (LinearLayout.LayoutParams) start.getLayoutParams();
        LinearLayout.LayoutParams centerLp = (LinearLayout.LayoutParams) center.getLayoutParams();
        LinearLayout.LayoutParams endLp = (LinearLayout.LayoutParams) end.getLayoutParams();
        // Converts 50 dp to pixels. At a density of 3.0 that gives 150 px for each side slot.
        int actionButtonSize = Math.round(50 * getResources().getDisplayMetrics().density);

        // Equal fixed side slots with weight 0, plus a zero-width centre with weight 1, give the
        // title all the remaining width, centred between the two sides.
        startLp.width = actionButtonSize;
        startLp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        startLp.weight = 0f;
        endLp.width = actionButtonSize;
        endLp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        endLp.weight = 0f;
        centerLp.width = 0;
        centerLp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        centerLp.weight = 1f;

        // Buttons hug the outer edge. In mirrored mode the start slot sits on the right, so its
        // content aligns right.
        start.setGravity(urduMode ? android.view.Gravity.RIGHT | android.view.Gravity.CENTER_VERTICAL
                : android.view.Gravity.LEFT | android.view.Gravity.CENTER_VERTICAL);
        end.setGravity(urduMode ? android.view.Gravity.LEFT | android.view.Gravity.CENTER_VERTICAL
                : android.view.Gravity.RIGHT | android.view.Gravity.CENTER_VERTICAL);

        // Children must be removed before they are re-added, since addView throws for a view that
        // already has a parent. Re-adding with the edited params objects applies the sizes set
        // above.
        main.removeAllViews();
        if (urduMode) {
            main.addView(end, endLp);
            main.addView(center, centerLp);
            main.addView(start, startLp);
        } else {
            main.addView(start, startLp);
            main.addView(center, centerLp);
            main.addView(end, endLp);
        }
        if (title != null) {
            title.setGravity(android.view.Gravity.CENTER);
        }
        // Makes the new order and sizes take effect on the next layout pass.
        main.requestLayout();
        actionBarView.requestLayout();
    }

    /**
     * Reads every row of the selected category's table and builds one CardEntry per row, with
     * column 0 as the index and the language-chosen text as the value. It then installs a new
     * adapter on listView. It runs on the calling thread: onCreate, and the category dialog's OK.
     */
    public final void loadCards() {
        // The path for IslamicGreetingCardDB.sqlite only locates the app's database folder. The
        // file opened is IslamicGreetingCardDB1.sqlite in that same folder.
        File dbPath = getDatabasePath("IslamicGreetingCardDB.sqlite");
        File dbDir = dbPath.getParentFile();
        File myDbFile = new File(dbDir, "IslamicGreetingCardDB1.sqlite");

        database = SQLiteDatabase.openDatabase(myDbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);

        items = new ArrayList<Object>();
        
        // Index order matches categoryNames: 0 Quran through 7 Eid per onCreate's labels. Any
        // other value falls back to tbl_quran.
        if (selectedCategory == 0) {
            query = "SELECT * FROM tbl_quran";
        } else if (selectedCategory == 1) {
            query = "SELECT * FROM tbl_hadith";
        } else if (selectedCategory == 2) {
            query = "SELECT * FROM tbl_dawah";
        } else if (selectedCategory == 3) {
            query = "SELECT * FROM tbl_allahSwt";
        } else if (selectedCategory == 4) {
            query = "SELECT * FROM tbl_prophet";
        } else if (selectedCategory == 5) {
            query = "SELECT * FROM tbl_dua";
        } else if (selectedCategory == 6) {
            query = "SELECT * FROM tbl_ramadan";
        } else if (selectedCategory == 7) {
            query = "SELECT * FROM tbl_eid";
        } else {
            query = "SELECT * FROM tbl_quran";
        }
        
        cursor = database.rawQuery(query, null);

        try {
            // An empty table skips the loop, so items stays empty and the list shows no rows.
            if (cursor.moveToFirst()) {
                while (cursor.isAfterLast() == false) {
                    // Column 0 is read by position as the row id, so this depends on each table's
                    // column order.
                    int index = cursor.getInt(0);

                    // Use language-aware text selection
                    String value = getTextByLanguage(cursor, AppSettings2.languageType);

                    CardEntry s = new CardEntry();
                    s.index = index;
                    s.value = value;
                    items.add(s);

                    cursor.moveToNext();
                }
            }
        } finally {
            // Runs even if a row read throws. The rows are already copied, so the adapter needs
            // neither the cursor nor the database.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (database != null && database.isOpen()) {
                database.close();
            }
        }

        ArrayList<Object> items3 = items;

        CardsDetailAdapter completedListGen3;
        LayoutInflater inflater3;

        // A new adapter on every call replaces the old one, so the list always matches the latest
        // category.
        completedListGen3 = new CardsDetailAdapter();
        completedListGen3.activity = this;
        completedListGen3.adActivity = this;
        completedListGen3.items = items3;

        inflater3 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        completedListGen3.inflater = inflater3;

        CardSettings.loadSettings(this);

        // listView must already be set, which onCreate ensures by finding it before the first
        // call.
        listView.setAdapter(completedListGen3);
        // Makes the visible rows rebind at once instead of waiting for the next scroll.
        listView.invalidateViews();
    }

    // Helper method to get text by language type using existing database columns
    public static String getTextByLanguage(Cursor cursor, int languageType) {
        String text = "";
        
        // Each case names the column or columns for one language type. Types 2 and 4 try two
        // spellings of the column name, in order.
        switch (languageType) {
            case 0: // English
                text = firstNonEmptyText(cursor, "Text");
                break;
            case 1: // Arabic
            
                // Types 1 and 9 also pass the text through ReminderUtils.localizeText. Every other
                // type returns the text as stored.
                text = ReminderUtils.localizeText((firstNonEmptyText(cursor,"arabicText")));break;
            case 2: // Malay
                text = firstNonEmptyText(cursor, "malaytext", "malayText");
                break;
            case 3: // Indonesian
                text = firstNonEmptyText(cursor,"indoText");
                break;
            case 4: // Bangla
                text = firstNonEmptyText(cursor, "banglaText", "BanglaText");
                break;
            case 5: // Turkish
                text = firstNonEmptyText(cursor, "turkishText");
                break;
            case 6: // French
                text = firstNonEmptyText(cursor, "frenchText");
                break;
            case 7: // Russian
                text = firstNonEmptyText(cursor, "russianText");
                break;
            case 8: // Urdu
                text = firstNonEmptyText(cursor, "urduText");
                break;
            case 9: // Farsi
                
                text = ReminderUtils.localizeText((firstNonEmptyText(cursor,"farsiText")));break;
            case 10: // German
                text = firstNonEmptyText(cursor, "germanText");
                break;
            case 11: // Italian
                text = firstNonEmptyText(cursor, "italianText");
                break;
            case 12: // Spanish
                text = firstNonEmptyText(cursor, "spanishText");
                break;
            case 13: // Portuguese
                text = firstNonEmptyText(cursor, "portugueseText");
                break;
            case 14: // Dutch
                text = firstNonEmptyText(cursor, "dutchText");
                break;
            case 15: // Azerbaijani
                text = firstNonEmptyText(cursor, "azerbaijaniText");
                break;
            case 16: // Bosnian
                text = firstNonEmptyText(cursor, "bosnianText");
                break;
            case 17: // Uzbek
                text = firstNonEmptyText(cursor, "uzbekText");
                break;
            case 18: // Ukrainian
                text = firstNonEmptyText(cursor, "ukrainianText");
                break;

            case 19: // Japanese
                text = firstNonEmptyText(cursor, "japaneseText");
                break;
            case 20: // Korean
                text = firstNonEmptyText(cursor, "koreanText");
                break;
            case 21: // Thai
                text = firstNonEmptyText(cursor, "thaiText");
                break;
            case 22: // Filipino
                text = firstNonEmptyText(cursor, "filipinoText");
                break;
            case 23: // Chinese
                text = firstNonEmptyText(cursor, "chineseText");
                break;
            case 24: // Romanian
                text = firstNonEmptyText(cursor, "romanianText");
                break;
            case 25: // Polish
                text = firstNonEmptyText(cursor, "polishText");
                break;
            case 26: // Hindi
                text = firstNonEmptyText(cursor, "hindiText");
                break;
            case 27: // Malayalam
                text = firstNonEmptyText(cursor, "malayalamText");
                break;
            case 28: // Hausa
                text = firstNonEmptyText(cursor, "hausaText");
                break;
            case 29: // Swahili
                text = firstNonEmptyText(cursor, "swahiliText");
                break;
            case 30: // Tamil
                text = firstNonEmptyText(cursor, "tamilText");
                break;
            case 31: // Telugu
                text = firstNonEmptyText(cursor, "teluguText");
                break;
            case 32: // Kannada
                text = firstNonEmptyText(cursor, "kannadaText");
                break;
            // Negative types and types above 32 use the Text column.
            default:
                text = firstNonEmptyText(cursor, "Text");
                break;
        }
        
        return text;
    }

    /**
     * Returns the first listed column whose value has non-blank text. Failing that, it returns the
     * Text column's value even if blank, and otherwise an empty string. Example: with banglaText
     * blank and BanglaText absent, the Text value is returned.
     */
    public static String firstNonEmptyText(Cursor cursor, String... columns) {
        for (String column : columns) {
            int index = cursor.getColumnIndex(column);
            // A column the table lacks gives -1 and is skipped, so one call works across tables
            // with different language columns.
            if (index != -1) {
                String value = cursor.getString(index);
                // Whitespace-only values count as empty, but a value that passes is returned
                // untrimmed.
                if (value != null && value.trim().length() > 0) {
                    return value;
                }
            }
        }
        int fallback = cursor.getColumnIndex("Text");
        if (fallback != -1) {
            String value = cursor.getString(fallback);
            // The fallback accepts blank text and skips only null.
            if (value != null) {
                return value;
            }
        }
        return "";
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // All resources of this activity, categoryNames included, are resolved through the context
        // that LocaleHelper.applyAppLanguage returns.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(newBase));
    }
    @Override
    public final void onBackPressed() {
        // The return value is unused; isPurchased is read as a static right after.
        AppSettings2.getInstance(this);
        if (!AppSettings2.isPurchased) {
            // The callback is set before the show attempt so the activity finishes when the ad
            // closes. A false return from tryShowOnBackPress means no ad, and the activity
            // finishes at once.
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            };
            if (!InterstitialAdManager.tryShowOnBackPress(cardsDetail.this, cardsDetail.this)) {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cardsdetail);
        // The order must match the table order in loadCards.
        categoryNames = new String[]{
                getResources().getString(R.string.card1),   // Quran
                getResources().getString(R.string.card2),   // Hadees
                getResources().getString(R.string.card3),   // Dawah
                getResources().getString(R.string.card4),   // Allah SWT
                getResources().getString(R.string.card5),   // Prophet
                getResources().getString(R.string.card6),   // Dua
                getResources().getString(R.string.card7),   // Ramadan
                getResources().getString(R.string.card8)    // Eid
        };

        new CardDatabaseHelper(cardsDetail.this);
        prefs = AppSettings2.getInstance(this);
        prefs.loadSettings();
        int x = 0;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Category index from the launching intent, defaulting to 0.
            x = extras.getInt("cardsno", 0);
        } else {
            x = 0;
        }
        selectedCategory = x;
        // Values such as -1 or 8 become 0, so the categoryNames lookups for the title stay in
        // bounds.
        if (selectedCategory < 0 || selectedCategory >= categoryNames.length) {
            selectedCategory = 0;
        }
        Typeface.createFromAsset( getAssets(), "card_fonts/Inter-ExtraLight.ttf" );

        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.setDisplayShowHomeEnabled(false);
            bar.setDisplayShowTitleEnabled(false);
            // Inflated without a parent, so the ActionBar.LayoutParams given to setCustomView set
            // its size.
            actionBarView = LayoutInflater.from(this).inflate(R.layout.calenderactionbar, null);
            TextView titleView = (TextView) actionBarView.findViewById(R.id.lbltitle);
            RelativeLayout backView = (RelativeLayout) actionBarView.findViewById(R.id.rlbackview);
            RelativeLayout btnNoAdsHeader = (RelativeLayout) actionBarView.findViewById(R.id.rlNoAd);

            // The shared action bar layout carries buttons for other screens, and these ten are
            // hidden here. hideView tolerates ids the layout lacks.
            hideView(actionBarView.findViewById(R.id.rlHome));
            hideView(actionBarView.findViewById(R.id.btnhome));
            hideView(actionBarView.findViewById(R.id.rlprayercal));
            hideView(actionBarView.findViewById(R.id.rlRateus));
            hideView(actionBarView.findViewById(R.id.rlNoAdss));
            hideView(actionBarView.findViewById(R.id.rlNoAds));
            hideView(actionBarView.findViewById(R.id.rllike));
            hideView(actionBarView.findViewById(R.id.rllock));
            hideView(actionBarView.findViewById(R.id.rlaboutus));
            hideView(actionBarView.findViewById(R.id.rlQuranText));

            if (titleView != null) {
                // The chooser updates this same view when OK is pressed.
                titleView.setText("" + categoryNames[selectedCategory]);
                titleView.setOnClickListener(new CategoryDialogClickListener(cardsDetail.this, titleView));
            }

            // Show our back arrow
            if (backView != null) {
                backView.setVisibility(View.VISIBLE);
                backView.setOnClickListener(new CardsDetailBackClickListener(this));
            }

            if (btnNoAdsHeader != null) {
                btnNoAdsHeader.setOnClickListener(new CardsDetailUpgradeClickListener(this));
            }

            // Applied before the view is attached, and applied again by onResume.
            applyActionBarLayout();
            bar.setCustomView(actionBarView, new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT,
                    android.view.Gravity.CENTER));
            bar.setDisplayShowCustomEnabled(true);
        }


        // Must be found before loadCards, which sets the adapter on it.
        listView = (ListView) findViewById(R.id.listViewcardsdetail);
        items = new ArrayList<Object>();
        loadCards();

        nativeAdContainer = (LinearLayout) findViewById(R.id.llForNative);
        // The ad container shows only for non-purchasers. The banner is kept in adView so
        // onDestroy can release it.
        if (!AppSettings2.isPurchased) {
            nativeAdContainer.setVisibility(View.VISIBLE);
            FrameLayout bannerPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
            adView = BannerAdHelper.loadBanner(cardsDetail.this, bannerPlaceholder, false, true, null);
        } else {
            nativeAdContainer.setVisibility(View.GONE);
        }
        final boolean isFromBox = getIntent().getBooleanExtra("isFromBox", false);
        // Opened with isFromBox for Ramadan (6) or Eid (7), the screen first clears the stored
        // card text, Quran number and Hijri date.
        if (isFromBox && (selectedCategory == 6 || selectedCategory == 7)){
            CardSettings.prefsEditor.putString("cardstext", "");
            CardSettings.prefsEditor.putString("cardsQuranNo", "");
            CardSettings.prefsEditor.commit();
            CardSettings.hijriDate = "";
            
            InterstitialAdManager.pendingCloseCallback = new CardsDetailAdClosedOpenImageListener(cardsDetail.this);
            // If no interstitial is shown, showCardImage opens directly. Otherwise the close
            // callback set above handles what follows.
            if (!InterstitialAdManager.tryShowInterstitial(cardsDetail.this, cardsDetail.this)) {
                Intent intent = new Intent(cardsDetail.this, showCardImage.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Clearing the field after destroy keeps a second call from reaching the released banner.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        super.onDestroy();
    }

    /** Re-reads the settings each time this screen appears so the action bar layout is current. */
    @Override
    public final void onResume() {
        super.onResume();
        if (prefs == null) {
            prefs = AppSettings2.getInstance(this);
        }
        prefs.loadSettings();
        // Rereads language and purchase state, so a change made on another screen shows on return.
        applyActionBarLayout();
    }

    /**
     * Null-tolerant, because findViewById returns null for ids the inflated layout lacks.
     */
    public static void hideView(View v) {
        if (v != null) v.setVisibility(View.GONE);
    }

}
