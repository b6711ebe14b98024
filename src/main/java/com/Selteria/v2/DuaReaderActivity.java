/*
 * Shows one table's duas in a DuaReader pager mounted in a width-limited frame, with a themed
 * header, save and share buttons and a gear button for text size. The "table" extra is normalised
 * so that only tbl_prophetDuas is kept and any other value, including null, means tbl_data. The
 * starting dua comes from the dua_id extra or, after recreation, from the saved page. The pager
 * calls back into onPageBound, which updates the header count, the star button and a stored
 * position. Going back stops the pager's player and may pass through an interstitial unless the
 * quiet extra is set or the user has purchased.
 */
package com.Selteria.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.m1_2;

import com.SydaTro.IslamicCalFree.R;
import com.utils.InterstitialAdManager;

import app.quran.ui.ClickActionListener;
import app.actions.ViewClickListener;
import app.messaging.ResultCallback;
import app.common.ActionClickListener;
import app.listeners.MyDayTracker;
import app.handlers.DuaScreenStyle;
import app.settings3.BundledDbs;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.TextViewAutoFit;
import app.analytics.PrayerTrackerHelper;
import app.format2.ReminderUtils;

/**
 * Reader for the duas of one table ("tbl_data" or "tbl_prophetDuas"), shown in a
 * pager with save, share and text-size actions.
 */
public final class DuaReaderActivity extends Activity implements DuaReader.PageListener {

    public static final int DEFAULT_VALUE = 0;

    public DuaScreenStyle ui;
    public DuaReader pager;

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.applyAppLanguage(base));
    }

    @Override
    public final void onBackPressed() {
        // Playback is stopped before any of the exit paths below runs.
        if (pager != null)
            pager.player.stop();

        // Quiet launches and purchased users skip the interstitial and exit through m1_2.i
        // straight away.
        if (getIntent().getBooleanExtra("quiet", false)
                || PrayerSettings.purchased) {
            m1_2.i(this, null);
            return;
        }
        try {
            // The callback is set before the show attempt and cleared again if nothing was shown,
            // so no stale callback is left for a later ad.
            InterstitialAdManager.pendingCloseCallback = new ResultCallback(this, 2);

            boolean shown = InterstitialAdManager.tryShowOnBackPress(this, this);

            if (!shown) {
                InterstitialAdManager.pendingCloseCallback = null;
                m1_2.i(this, null);
            }
        } catch (Throwable t) {
            // An exception anywhere in the ad path falls back to the same exit call.
            Log.e("DuaReaderV2", "back", t);
            m1_2.i(this, null);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BundledDbs.copyDuasDb(this);
        PrayerSettings.getInstance(this);
        PrayerSettings.loadSettings();
        setContentView(R.layout.activity_dua_reader);

        ui = new DuaScreenStyle(this);
        String table = getIntent().getStringExtra("table");

        if (!"tbl_prophetDuas".equals(table))
            table = "tbl_data"; // any other value falls back to the quranic table

        ui.applyScreenTheme(getString("tbl_data".equals(table)
                ? R.string.dv2_quran_duas : R.string.dv2_prophet_duas));

        // The title is auto-fitted with 2 and a base size of textScale × 14.5; for example, a
        // scale of 1.2 gives 17.4.
        TextViewAutoFit.autoSizeText((TextView) findViewById(R.id.lblDuaV2Title), 2, ui.textScale * 14.5f);

        // Slots 1 and 2 are set through setActionButton, while slot 3 is wired by hand below
        // through its view ids.
        ui.setActionButton(1, R.drawable.dv2_ic_star, R.string.dv2_save, new ActionClickListener(this, 4));
        ui.setActionButton(2, R.drawable.dv2_ic_share, R.string.dv2_share, new ClickActionListener(this, 4));

        View gearButton = findViewById(R.id.flDuaV2Act3);
        ImageView fontLevelDot = (ImageView) findViewById(R.id.imgDuaV2Act3);
        fontLevelDot.setImageResource(R.drawable.dv2_ic_gear);
        fontLevelDot.setColorFilter(ui.iconTint, PorterDuff.Mode.SRC_IN);
        gearButton.setContentDescription(getString(R.string.dv2_text_size));
        gearButton.setVisibility(View.VISIBLE);
        gearButton.setOnClickListener(new ViewClickListener(this, 6));
        LinearLayout paneContainer = findViewById(R.id.llDuaReaderPanes);
        paneContainer.setBackgroundColor(ui.backgroundColor);

        // The pager draws into this frame, which fills the pane container and has its width
        // limited by the style.
        FrameLayout slot = new FrameLayout(this);
        paneContainer.addView(slot, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ui.limitContentWidth(slot);

        pager = new DuaReader(this, ui, slot, this);

        // The id defaults to 1, and a saved dua_id written by onSaveInstanceState takes precedence
        // over the intent.
        int duaId = getIntent().getIntExtra("dua_id", 1);
        if (savedInstanceState != null)
            duaId = savedInstanceState.getInt("dua_id", duaId);

        pager.openDua(duaId, table);

        if (savedInstanceState == null) {// open event; a rotation rebuild doesn't start a new visit
            PrayerTrackerHelper.logEvent(getApplicationContext(), "AND_Dua_Reader_V2_Open");
            MyDayTracker.recordAct(getApplicationContext(),
                    8);
        }
    }

    @Override
    public final void onDestroy() {
        // The pager is given isFinishing(), which is false when the activity is destroyed only to
        // be recreated.
        if (pager != null)
            pager.destroy(isFinishing());
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, such as the quiet check on back, see the new
        // extras.
        setIntent(intent);
        String table = intent.getStringExtra("table");
        // A new intent without a table extra leaves the pager as it is; one with any table reopens
        // it at its dua_id, which defaults to 1.
        if (pager != null && table != null){

            if (!"tbl_prophetDuas".equals(table))
                table = "tbl_data";

            pager.openDua(intent.getIntExtra("dua_id", 1), table);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the pager's current page under dua_id, and onCreate reads it back as the dua to
        // open.
        if (pager != null)
            outState.putInt("dua_id", pager.getCurrentPage());
    }

    @Override
    public final void onPageBound(DuaDatabase.Dua dua, int index, int total) {

        // Header eyebrow: where you are in the set; action rail tracks this dua's state.
        String kicker = dua.isDataTable() ? getString(R.string.dv2_quran_duas) : getString(R.string.dv2_prophet_duas);
        // The header shows the table name and an "n of m" count, with both numbers formatted for
        // the locale.
        ui.setHeader(kicker, getString(
                R.string.dv2_n_of_m,
                ReminderUtils.formatNumberByLocale(index),
                ReminderUtils.formatNumberByLocale(total)));

        ImageView starIcon = findViewById(R.id.imgDuaV2Act1);
        starIcon.setImageResource(dua.favorite ? R.drawable.dv2_ic_star_fill : R.drawable.dv2_ic_star);
        // A saved dua gets the filled star in a fixed colour; otherwise the outline star uses the
        // theme's icon tint.
        starIcon.setColorFilter(dua.favorite ? 0xFFE7B550 : ui.iconTint, PorterDuff.Mode.SRC_IN);
        findViewById(R.id.flDuaV2Act1).setContentDescription(
                getString(dua.favorite ? R.string.dv2_saved : R.string.dv2_save));

        // Each bound page stores its index under rabbnaDuaPosition in settingss_pref. The apply
        // call writes it asynchronously.
        getSharedPreferences("settingss_pref", Context.MODE_PRIVATE).edit()
                .putInt("rabbnaDuaPosition", index).apply();
    }
}
