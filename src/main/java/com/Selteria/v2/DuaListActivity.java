/*
 * Builds a list of duas, either for one moment bucket chosen by the "moment" int extra or, when
 * the "favs" boolean extra is set, for the favourites found in two database tables. onCreate
 * copies the bundled dua database, loads settings, themes the screen and keeps the container that
 * applyScreenTheme returns. onResume clears and refills that container on every resume, so the
 * list follows the database's current state. The favs extra is read again at each decision point:
 * the title, the data source, the empty message and the back behaviour. A banner is loaded only
 * while PrayerSettings.purchased is false, and it is destroyed in onDestroy.
 */
package com.Selteria.v2;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import app.briviren.ui.DialogClickListener;
import app.handlers.ActivityNavigator;
import app.handlers.DuaScreenStyle;
import app.handlers.HijriCalendarData;
import app.format2.ReminderUtils;
import app.settings3.BannerAdHelper;
import app.settings3.BundledDbs;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;

import java.util.ArrayList;

/**
 * Lists the duas of one moment bucket (the "moment" extra) or the saved favourites
 * (the "favs" extra).
 */
public final class DuaListActivity extends Activity {

    public static final int DEFAULT_VALUE = 0;

    public DuaScreenStyle ui;
    /**
     * Set from applyScreenTheme in onCreate; onResume clears and fills it, so it must be assigned
     * before the first resume.
     */
    public LinearLayout listContainer;
    /**
     * Stays null when the user has purchased, which is why onDestroy checks it before destroying.
     */
    public AdView adView;

    @Override
    public final void attachBaseContext(Context base) {
        // The activity runs on whatever context LocaleHelper.applyAppLanguage returns, so the
        // getString calls below resolve against it.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(base));
    }

    @Override
    public final void onBackPressed() {
        // The favourites list leaves through ActivityNavigator.exitWithAd, while a moment list
        // simply finishes.
        if (getIntent().getBooleanExtra("favs", false))
            ActivityNavigator.exitWithAd(this);
        else
            finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInstance(this) runs before the static loadSettings, and PrayerSettings.purchased and
        // languageType are read only after these calls, both here and in onResume.
        BundledDbs.copyDuasDb(this);
        PrayerSettings.getInstance(this);
        PrayerSettings.loadSettings();
        setContentView(R.layout.activity_dua_v2);

        ui = new DuaScreenStyle(this);
        // The title is the favourites string or the resource that momentTitleId picks for the
        // clamped moment index.
        listContainer = ui.applyScreenTheme(getString(
                getIntent().getBooleanExtra("favs", false)
                        ? R.string.dv2_favourites
                        : momentTitleId()));

        // Banner ad, only for users who haven't purchased.
        if (!PrayerSettings.purchased) {
            LinearLayout nativePlaceholder = findViewById(R.id.llForNative);
            nativePlaceholder.setVisibility(View.VISIBLE);
            if (ui.isDark)
                nativePlaceholder.setBackgroundColor(0xFF1A1D1B);
            FrameLayout adHolder = findViewById(R.id.fl_adplaceholder);
            // The returned AdView is kept so that onDestroy can release it.
            adView = BannerAdHelper.loadBanner(this, adHolder, false, false, null);
        }
    }

    @Override
    public final void onDestroy() {
        if (adView != null) {
            // Any Throwable from destroy is swallowed so that super.onDestroy still runs.
            try {
                adView.destroy();
            } catch (Throwable ignored) {
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        listContainer.removeAllViews(); // the list is rebuilt on every resume

        int languageType = PrayerSettings.languageType;
        // Favourites are read from both tables; otherwise listDuas reads tbl_prophetDuas with a
        // copy of the moment's id array.
        ArrayList<DuaDatabase.Dua> duas = getIntent().getBooleanExtra("favs", false)
                ? favoriteDuas(languageType)
                : DuaDatabase.listDuas(this, "tbl_prophetDuas", momentIds(), languageType);

        // An empty result shows a single centred message instead of a card and returns early. The
        // message differs for favourites and for moments.
        if (duas.isEmpty()) {
            TextView empty = ui.createTextView(getString(
                    getIntent().getBooleanExtra("favs", false)
                            ? R.string.dv2_no_favourites : R.string.noresult), 12, ui.subtitleColor, false);
            empty.setGravity(Gravity.CENTER);
            empty.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            empty.setPadding(ui.dp(20), ui.dp(40), ui.dp(20), ui.dp(20));
            listContainer.addView(empty, DuaScreenStyle.fullWidthParams());
            return;
        }

        LinearLayout card = ui.createCard();
        card.setPadding(ui.dp(4), ui.dp(2), ui.dp(4), ui.dp(2));
        // All rows share one card, and every row after the first is preceded by a divider.
        for (int i = 0; i < duas.size(); i++) {
            DuaDatabase.Dua dua = duas.get(i);
            if (i > 0)  {// rows separate by an inset hairline
                View divider = new View(this);
                divider.setBackgroundColor(ui.strokeColor);
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, ui.dp(0.6f)));
                dividerParams.setMarginStart(ui.dp(44)); // inset past the number badge
                card.addView(divider, dividerParams);
            }

            LinearLayout row = ui.createHorizontalLayout();
            row.setPadding(ui.dp(8), ui.dp(10), ui.dp(8), ui.dp(10));

            // Number badge — accent-tinted disc for quranic-verse duas, muted for prophets.
            TextView badge = ui.createTextView(ReminderUtils.formatNumberByLocale(dua.duaId), 11,
                    dua.isDataTable() ? ui.highlightColor : ui.iconTint, true);
            badge.setGravity(Gravity.CENTER);
            badge.setBackground(ui.createRoundedBackground(
                    dua.isDataTable() ? ui.tileColor : ui.lightBarColor, 99f));
            row.addView(badge, new LinearLayout.LayoutParams(ui.dp(28), ui.dp(28)));

            // Duas from tbl_data are titled by their source text in the current language; the
            // others use localTitle.
            String name = dua.isDataTable() ? dua.getSourceText(this, PrayerSettings.languageType) : dua.localTitle;
            TextView title = ui.createTextView(name, 12.5f, ui.titleColor, true);
            title.setMaxLines(2);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            titleParams.setMarginStart(ui.dp(10));
            row.addView(title, titleParams);

            ImageView chevron = new ImageView(this);
            chevron.setImageResource(R.drawable.dv2_ic_chev);
            chevron.setColorFilter(ui.subtitleColor, PorterDuff.Mode.SRC_IN);
            chevron.setScaleX(ui.isRtl ? -1 : 1); // face the reading direction
            row.addView(chevron, new LinearLayout.LayoutParams(ui.dp(16), ui.dp(16)));

            row.setClickable(true);
            row.setFocusable(true);
            // The title text doubles as the accessibility label for the whole row.
            row.setContentDescription(name);
            // The row passes this activity and the dua to DialogClickListener with code 1.
            row.setOnClickListener(new DialogClickListener(1, this, dua));
            card.addView(row);
        }
        listContainer.addView(card);
    }

    // Moment → duas.

    /** Number of moment buckets; the intent's index is clamped into this range. */
    private static final int MOMENT_COUNT = 12;

    private int[] momentIds() {
        // A negative index becomes 0 and anything above 11 becomes 11. For example, moment 15
        // gives bucket 11 and moment -3 gives bucket 0.
        int categoryIndex = Math.max(0, getIntent().getIntExtra("moment", 0));
        // clone hands back a copy, so the shared static array is never given to the caller.
        return HijriCalendarData.momentDuaIds[Math.max(0, Math.min(MOMENT_COUNT - 1, categoryIndex))].clone();
    }

    private int momentTitleId() {
        int categoryIndex = Math.max(0, getIntent().getIntExtra("moment", 0));
        // Uses the same clamping as momentIds, so the title and the ids are taken from the same
        // index.
        return HijriCalendarData.momentTitleIds[Math.max(0, Math.min(MOMENT_COUNT - 1, categoryIndex))];
    }

    private ArrayList<DuaDatabase.Dua> favoriteDuas(int languageType) {
        ArrayList<DuaDatabase.Dua> favorites = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor duaCursor = null;
        try {
            db = DuaDatabase.openDatabase(this, false);
            String[] tables = {"tbl_data", "tbl_prophetDuas"};
            // Rows are appended table by table, tbl_data first, and each table is ordered by
            // DuaID. The combined list is therefore sorted only within each table.
            for (String table : tables) {
                // isFavorite is compared as an integer
                duaCursor = db.rawQuery("SELECT * FROM " + table
                        + " WHERE CAST(isFavorite AS INTEGER) = 1 ORDER BY DuaID", null);
                while (duaCursor.moveToNext())
                    favorites.add(DuaDatabase.readDua(duaCursor, table, languageType));
                // The cursor is closed and nulled after each table, so the finally block closes
                // one only if it was still open when an exception struck.
                duaCursor.close();
                duaCursor = null;
            }
        } catch (Throwable t) {
            Log.e("DuaData", "favourites: " + t);
        } finally {
            DuaDatabase.closeQuietly(duaCursor, db);
        }
        return favorites;
    }
}
