/*
 * Builds the dhikr list as plain views. The constructor creates a ScrollView holding a vertical
 * column and fills it with refreshList. refreshList clears the column, then adds a fixed set row,
 * one row per phrase from DhikrDao.loadDhikrs, and an add row at the end. Click handlers are
 * separate listener classes that receive this builder, and the set row's action reaches the
 * DhikrSelectionListener through DhikrItemClick. The phrase font comes from a static cache shared
 * by every instance.
 */
package com.Lansalor.v2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;

import app.analytics.MenuActionClickListener;
import app.lansalor.ui.RemoveLansalorLongClickListener;
import app.listeners.ActivityClickListener;
import app.listeners.QuaternaryActionClickListener;
import app.names.ui.UiHelper;
import app.settings3.PrayerSettings;
import app.widget.StyledTextView;
import base.BaseActivity;

/**
 * The tasbih counter's dhikr list (the side panel on tablets): the after-prayer set first, then
 * every phrase with its count today, and a row to add a phrase. Tapping a phrase selects it, a
 * long press removes a phrase the user added.
 */
public final class DhikrListBuilder {

    /** Hears which phrase was picked, or that the set was picked instead. */
    public interface DhikrSelectionListener {
        /**
         * Receives the tasbihTitleId of the chosen phrase.
         */
        void onDhikrSelected(String titleId);

        /**
         * Called when the after-prayer set is chosen instead of a single phrase.
         */
        void onDhikrCleared();
    }

    /** The set row's action. */
    public interface ItemClick {
        void onItemClick();
    }

    public final BaseActivity activity;
    public final DhikrSelectionListener listener;
    public final ScrollView scrollView;
    /**
     * The column inside scrollView that refreshList empties and refills.
     */
    public final LinearLayout listLayout;
    /** Picking the after-prayer set leaves single-phrase counting. */
    public final ItemClick DhikrItemClick;

    private static Typeface arabicFont;

    public DhikrListBuilder(BaseActivity activity, DhikrSelectionListener listener) {
        this.activity = activity;
        this.listener = listener;
        // A method reference, so calling onItemClick goes straight to the listener's
        // onDhikrCleared.
        this.DhikrItemClick = listener::onDhikrCleared;
        scrollView = new ScrollView(activity);
        listLayout = new LinearLayout(activity);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        int pad = UiHelper.dp(10.0f, activity);
        listLayout.setPadding(pad, pad, pad, pad);
        scrollView.addView(listLayout);
        // The column must exist and already sit in scrollView before this first fill.
        refreshList();
    }

    /** The Arabic font of the tasbih phrases; the default font when it is missing. */
    public static Typeface loadFont(Context context) {
        // Loaded once per process and kept in a static field; a failed load caches the default
        // font, so the asset is not tried again.
        if (arabicFont == null) {
            try {
                arabicFont = Typeface.createFromAsset(context.getAssets(), "fonts/me_quran2.ttf");
            } catch (RuntimeException e) {
                arabicFont = Typeface.DEFAULT;
            }
        }
        return arabicFont;
    }

    /** Rebuilds the rows from the database. */
    public void refreshList() {
        listLayout.removeAllViews();
        // The set row is drawn unselected, and its count text shows the three step targets instead
        // of a count.
        LinearLayout setRow = row(activity.getString(R.string.tasbeehtitle), "33 \u00b7 33 \u00b7 34", false);
        setRow.setOnClickListener(new ActivityClickListener(this, 5));
        listLayout.addView(setRow, params());
        ArrayList<DhikrDao.DhikrItem> items = DhikrDao.loadDhikrs(activity);
        for (DhikrDao.DhikrItem item : items) {
            // With languageType 1 the Arabic text is the title when it is present; a phrase
            // without Arabic text falls back to its word.
            String title = PrayerSettings.languageType == 1 && !TextUtils.isEmpty(item.arabicText) ? item.arabicText : item.word;
            // The count shown is today's total, not the all-time one, written in local digits.
            LinearLayout r = row(title, UiHelper.toLocalDigits(item.todayTotal), item.selected);
            r.setOnClickListener(new MenuActionClickListener(1, this, item));
            // Only phrases the user made get a long-press handler; built-in phrases cannot be
            // removed from here.
            if (item.userCreated) r.setOnLongClickListener(new RemoveLansalorLongClickListener(this, item));
            listLayout.addView(r, params());
        }
        StyledTextView add = UiHelper.makeText(activity, "+ " + activity.getString(R.string.enter_new_word), 14.0f, UiHelper.accentColor, true);
        add.setGravity(Gravity.CENTER);
        add.setMinHeight(UiHelper.dp(48.0f, activity));
        add.setOnClickListener(new QuaternaryActionClickListener(this, 8));
        listLayout.addView(add, params());
    }

    /** Adds a labelled text field to a dialog's column; arabic ones are right-to-left. */
    public EditText addInputField(LinearLayout layout, String hint, boolean arabic) {
        EditText field = new EditText(activity);
        field.setHint(hint);
        // Arabic fields may wrap over several lines, while the others stay on one line.
        field.setSingleLine(!arabic);
        field.setTextColor(UiHelper.textPrimaryColor);
        field.setHintTextColor(UiHelper.colorTextMuted);
        if (arabic) {
            field.setTypeface(loadFont(activity));
            // The text direction is forced right-to-left so Arabic typing starts at the right
            // edge.
            field.setTextDirection(android.view.View.TEXT_DIRECTION_RTL);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = UiHelper.dp(8.0f, activity);
        layout.addView(field, lp);
        return field;
    }

    private LinearLayout row(String title, String count, boolean selected) {
        LinearLayout r = new LinearLayout(activity);
        r.setGravity(Gravity.CENTER_VERTICAL);
        int pad = UiHelper.dp(12.0f, activity);
        r.setPadding(pad, pad, pad, pad);
        // A selected row gets the soft accent fill and an accent stroke, and any other row gets
        // the surface fill and the plain stroke. Both share the same corner and stroke values.
        r.setBackground(UiHelper.ripple(UiHelper.roundedStroke(selected ? UiHelper.accentSoftColor : UiHelper.colorSurface, 12.0f,
                selected ? UiHelper.accentColor : UiHelper.strokeColor, 1.0f, activity)));
        // Zero width with weight 1 lets the title take all the space left after the count, which
        // stays at the row's end.
        r.addView(UiHelper.makeText(activity, title, 15.0f, UiHelper.textPrimaryColor, selected), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        r.addView(UiHelper.makeText(activity, count, 13.0f, UiHelper.textSecondaryColor, false));
        return r;
    }

    private LinearLayout.LayoutParams params() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each row gets its own params with a 6 dp gap below it.
        lp.bottomMargin = UiHelper.dp(6.0f, activity);
        return lp;
    }
}
