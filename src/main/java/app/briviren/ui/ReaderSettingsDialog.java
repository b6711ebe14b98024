/*
 * Builds the reader settings dialog entirely in code, without a layout file. The text-size buttons
 * and the transliteration switch write their choices through TextSizeClickListener and
 * SettingsActionHandler, and both receive onChanged so the caller can react. The buzz switch is
 * handled by a TrackerSettingsCallback given the same preferences. Every switch row comes from
 * createSwitchRow, which wires the switch through CheckedChangeHandler index 0 to a
 * TranslitListener.
 */
package app.briviren.ui;

import app.quran.ui.DispatchClickListener;

import dramerex.ShapeAndPrefs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.util.TypedValue;

import app.analytics.TrackerSettingsCallback;

import app.handlers.DuaScreenStyle;

import com.SydaTro.IslamicCalFree.R;

/**
 * Builds the reader settings dialog: three text-size buttons, two switches and a done button, all
 * backed by "briviren_v2".
 */
public final class ReaderSettingsDialog {

    /**
     * Receives a switch row's new state; createSwitchRow wraps it in CheckedChangeHandler with
     * index 0, which calls onChanged on every toggle.
     */
    public interface TranslitListener {
        void onChanged(boolean isChecked);
    }

    /**
     * Text size is given in raw pixels taken from a dimension resource. Gravity.CENTER
     * centres the text.
     */
    public static TextView createLabel(DuaScreenStyle styler, String text) {
        TextView view = new TextView(styler.activity);
        view.setText(text);
        view.setTextColor(-5191488);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, styler.activity.getResources().getDimension(R.dimen.nd15dp));
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * Builds one row: the label sits on the start side and takes the leftover width, the switch
     * sits at the end, and the row has a 12dp top margin.
     */
    public static LinearLayout createSwitchRow(Activity activity, DuaScreenStyle styler, String title, boolean checked, TranslitListener listener) {
        LinearLayout row = styler.createHorizontalLayout();

        TextView label = createLabel(styler, title);
        int textAlignment;
        label.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);

        textAlignment = 8388627;
        label.setGravity(textAlignment);
        // Width 0 with weight 1 lets the label take whatever width the switch leaves.
        row.addView(label, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

        Switch toggle = new Switch(activity);
        tintSwitch(toggle, true);

        // The checked state is set before the listener is attached, so building the row does not
        // report a change.
        toggle.setChecked(checked);
        toggle.setOnCheckedChangeListener(new CheckedChangeHandler(listener, 0));

        // The title also serves as the switch's accessibility description.
        toggle.setContentDescription(title);

        row.addView(toggle);

        LinearLayout.LayoutParams params = DuaScreenStyle.fullWidthParams();
        params.topMargin = styler.dp(12.0f);

        row.setLayoutParams(params);

        return row;
    }

    /**
     * onChanged runs after a text-size or transliteration change; the buzz switch does not receive
     * it.
     */
    public static void showReaderSettings(Activity activity, DuaScreenStyle styler, Runnable onChanged) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);

        // This is the same preferences file that BrivirenStore uses.
        SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("briviren_v2", Context.MODE_PRIVATE);

        FrameLayout frame = new FrameLayout(activity);
        GradientDrawable background = ShapeAndPrefs.filledShape(-15520987);
        // The corner radius is 20dp converted with the screen density, for example 60px at density
        // 3.
        background.setCornerRadius(activity.getResources().getDisplayMetrics().density * 20.0f);
        frame.setBackground(background);

        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);

        int padding = (int) activity.getResources().getDimension(R.dimen.nd24dp);
        column.setPadding(padding, (int) activity.getResources().getDimension(R.dimen.nd24dp), padding, padding);
        // The layout direction follows the styler so start and end margins flip
        // correctly.
        column.setLayoutDirection(styler.isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

        frame.addView(column);

        // The frame becomes the content now, and views added to column below still appear because
        // they join the same view tree.
        dialog.setContentView(frame);
        String title = activity.getString(R.string.dv2_reader_settings);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.nd22dp));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);

        titleView.setGravity(Gravity.CENTER);
        titleView.setLineSpacing(0.0f, 1.1f);

        column.addView(titleView);

        TextView sizeLabel = createLabel(styler, activity.getString(R.string.dv2_text_size));

        LinearLayout.LayoutParams labelParams = DuaScreenStyle.fullWidthParams();
        labelParams.topMargin = styler.dp(14.0f);

        column.addView(sizeLabel, labelParams);

        LinearLayout sizeRow = styler.createHorizontalLayout();

        sizeRow.setGravity(Gravity.CENTER);

        // Button i stores i as "text_size", so indexes 0, 1 and 2 map to A-, A and A+.
        String[] sizeLabels = {"A-", "A", "A+"};

        TextView[] buttons = new TextView[3];

        int i;

        for (i = 0; i < 3; ++i) {
            buttons[i] = styler.createBadge(13.0f, 641639780, -1, sizeLabels[i]);
            buttons[i].setPadding(styler.dp(16.0f), styler.dp(6.0f), styler.dp(16.0f), styler.dp(6.0f));

            // Every listener gets the same buttons array, so one click can recolor all three
            // buttons.
            buttons[i].setOnClickListener(new TextSizeClickListener(prefs, i, buttons, styler, onChanged));

            ViewGroup.MarginLayoutParams params = DuaScreenStyle.wrapParams();
            // Only the buttons after the first get a start margin, which leaves 8dp gaps between
            // them.
            if (i > 0) {
                params.setMarginStart(styler.dp(8.0f));
            }

            sizeRow.addView(buttons[i], params);
        }

        // Without a saved size, the middle button (index 1) is shown as selected; a stored value
        // outside 0..2 highlights none.
        int selected = prefs.getInt("text_size", 1);
        int color;

        for (i = 0; i < 3; ++i) {
            View button = buttons[i];
            int index = selected;
            if (i == index) {
                color = -12671644;
            } else {
                color = 641639780;
            }

            button.setBackground(styler.createRoundedBackground(color, 99.0f));
        }

        LinearLayout.LayoutParams rowParams = DuaScreenStyle.fullWidthParams();
        rowParams.topMargin = styler.dp(8.0f);

        column.addView(sizeRow, rowParams);

        String translitText = activity.getString(R.string.dv2_show_translit);
        // Transliteration and buzz both default to on.
        boolean translitEnabled = prefs.getBoolean("translit", true);
        // Built with the preferences and onChanged, this handler serves the TranslitListener side
        // of SettingsActionHandler.
        SettingsActionHandler settingsHandler = new SettingsActionHandler(prefs, onChanged);
        LinearLayout row = createSwitchRow(activity, styler, translitText, translitEnabled, settingsHandler);

        column.addView(row);

        String buzzText = activity.getString(R.string.dv2_buzz_each);

        boolean buzzEnabled = prefs.getBoolean("buzz", true);

        TrackerSettingsCallback trackerHandler = new TrackerSettingsCallback(prefs);
        row = createSwitchRow(activity, styler, buzzText, buzzEnabled, trackerHandler);

        column.addView(row);

        String doneText = activity.getString(R.string.dv2_done);
        // The done button's click goes to a DispatchClickListener holding this dialog with code 7.
        DispatchClickListener dismissListener = new DispatchClickListener(dialog, 7);
        TextView doneBtn = new TextView(activity);
        doneBtn.setText(doneText);
        doneBtn.setTextColor(Color.WHITE);
        doneBtn.setTypeface(Typeface.DEFAULT_BOLD);
        doneBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.nd16dp));
        doneBtn.setGravity(Gravity.CENTER);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(-12671644);
        drawable.setCornerRadius(activity.getResources().getDisplayMetrics().density * 26.0f);
        doneBtn.setBackground(drawable);
        doneBtn.setOnClickListener(dismissListener);

        // A MATCH_PARENT width makes the button span the dialog.
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) activity.getResources().getDimension(R.dimen.nd50dp));
        btnParams.topMargin = (int) activity.getResources().getDimension(R.dimen.nd24dp);

        doneBtn.setLayoutParams(btnParams);
        column.addView(doneBtn);

        // Any failure while showing or sizing the window is swallowed, so the caller never sees an
        // exception from this step.
        try {
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets only the frame's rounded shape show.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            dialog.show();
            // The width is set after show(): 90% of the screen width, capped at 420dp. For
            // example, a 1080px screen at density 3 gives min(972, 1260) = 972.
            if (window != null) {
                Context context = dialog.getContext();
                int width = Math.min((context.getResources().getDisplayMetrics().widthPixels * 9) / 10, (int) (420.0f * context.getResources().getDisplayMetrics().density));

                window.setLayout(width, -2);
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * The checked state is listed first because ColorStateList uses the first matching state set,
     * and the empty set matches everything else. useDayMode changes only the unchecked thumb and
     * track colors, and createSwitchRow always passes true.
     */
    public static void tintSwitch(Switch toggle, boolean useDayMode) {
        int[][] states;

        states = new int[2][];
        states[0] = new int[]{android.R.attr.state_checked};
        states[1] = new int[0];
        ColorStateList thumbColor = new ColorStateList(states, new int[]{-12671644, useDayMode ? -2039584 : -328966});

        ColorStateList trackColor = new ColorStateList(states, new int[]{-2143378076, useDayMode ? 1728053247 : -6642788});

        toggle.setThumbTintList(thumbColor);
        toggle.setTrackTintList(trackColor);
    }
}
