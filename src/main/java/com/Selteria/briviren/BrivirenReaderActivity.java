/*
 * Shows one briviren set in a single pane and keeps a small counter bubble in step with it.
 * onCreate reads the set id from the launch intent and falls back to "morning" when the id is
 * missing or has no items. It then themes the screen through DuaScreenStyle and hands a
 * FrameLayout host to BrivirenScreen, which reports back through the Listener callbacks. The
 * lifecycle methods restore the count on resume, queue a widget refresh on pause, and clear the
 * pager's pending handler work on destroy. createIntent builds the launch intent that the reminder
 * and the widget in this document also use.
 */
package com.Selteria.briviren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.m1_2;

import app.quran.ui.ActionClickListener6;
import app.analytics.PrayerTrackerHelper;
import app.handlers.DuaScreenStyle;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.widget.tasks.FastMonthOrBrivirenTask;
import app.widget.tasks.WidgetRefresher;

import com.SydaTro.IslamicCalFree.R;

/**
 * The briviren reader: one set of briviren in a single pane, with a counter bubble.
 */
public final class BrivirenReaderActivity extends Activity implements BrivirenScreen.Listener {

    /**
     * Created first in onCreate; its colours, title colour and text scale are read back for the
     * counter bubble and the pane background.
     */
    public DuaScreenStyle actionBar;
    public TextView counterView;
    /**
     * Null until onCreate builds it, which is why onResume and onDestroy check it before use.
     */
    public BrivirenScreen pager;

    /**
     * Builds the reader intent for a set, with no item preselected. Shared with the widget and the
     * reminder (which add their own launch flags), so the extras stay consistent.
     */
    public static Intent createIntent(Context ctx, String setId, String source) {
        // An item of -1 means nothing is preselected; onCreate reads the extra with the same -1
        // default, so an intent without it behaves the same way.
        return new Intent(ctx, BrivirenReaderActivity.class)
                .putExtra("set", setId)
                .putExtra("item", -1)
                .putExtra("from", source);
    }

    /** Opens the reader directly; any failure is logged rather than crashing the caller. */
    public static void open(Context ctx, String setId, String source) {
        try {
            Intent intent = createIntent(ctx, setId, source);
            // A non-Activity context, such as a receiver or the application context, needs
            // NEW_TASK to start an activity; from an Activity the reader joins the caller's task.
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
        } catch (Throwable t) {
            Log.e("BrivirenReader", "open", t);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PrayerSettings.getInstance(this).loadSettings();
        setContentView(R.layout.activity_briviren);

        actionBar = new DuaScreenStyle(this);

        Intent intent = getIntent();
        String setId = intent.getStringExtra("set");
        // An unknown id is detected by its empty item list. For example, "noon" with no items
        // becomes "morning", and the reassigned id is also what gets logged and loaded below.
        if (setId == null || BrivirenStore.itemsForSet(this, setId).isEmpty()) {
            setId = "morning";              // a safe fallback if the id is unknown
        }
        actionBar.applyScreenTheme(BrivirenScreen.getCategoryTitle(this, setId));

        // Counter bubble, hidden when there is no value.
        counterView = findViewById(R.id.lblBrivirenCounter);
        counterView.setTextColor(actionBar.titleColor);
        // The 12sp base follows the style's scale; a textScale of 1.5 gives 18sp.
        counterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 * actionBar.textScale);

        actionBar.setActionButton(1, R.drawable.dv2_ic_gear, R.string.dv2_settings, new ActionClickListener6(this, 6));

        LinearLayout panes = findViewById(R.id.llBrivirenPanes);
        panes.setBackgroundColor(actionBar.backgroundColor);

        // One pane hosting the page component.
        FrameLayout host = new FrameLayout(this);
        panes.addView(host, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The host is added full size and then handed to the style so it can cap its width.
        actionBar.limitContentWidth(host);

        pager = new BrivirenScreen(this, actionBar, host, false, this);

        int itemToOpen = intent.getIntExtra("item", -1);
        // savedInstanceState is non-null when the activity is recreated, for example after
        // rotation, so the open event is counted once per real open.
        if (savedInstanceState == null) {                // log open only on first creation
            PrayerTrackerHelper.logEvent(getApplicationContext(),
                    "AND_Briviren_Open_" + setId);
        }
        // Loading runs last, after the host, style and listener are in place; itemToOpen is -1 for
        // intents built by createIntent.
        pager.load(itemToOpen, setId);
    }

    @Override
    public final void attachBaseContext(Context base) {
        // The app language is applied to the base context before any resources are resolved
        // through it.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(base));
    }

    @Override
    public final void onDone() {
        m1_2.i(this, null);
    }

    @Override
    public final void onTitleChanged(String title) {
        counterView.setText(title);
        // A null or empty title hides the bubble with GONE, so it takes no room in the layout.
        counterView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onBackPressed() {
        // Back does not call super; it takes the same path as onDone.
        m1_2.i(this, null);
    }

    @Override
    public final void onDestroy() {
        if (pager != null) {
            // Passing null removes every pending callback and message on the pager's handler, so
            // none of them runs after the activity is gone.
            pager.handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (pager != null) {
            // This also runs right after onCreate, so the count is restored on the first show as
            // well as on every return.
            pager.restoreCount();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Each pause queues a widget refresh task on the application context, so the task does not
        // hold this activity.
        WidgetRefresher.submitToExecutor(new FastMonthOrBrivirenTask(getApplicationContext(), 1));
    }
}
