/*
 * Builds two kinds of themed modal dialog on one shared layout: a tap-to-pick list and a form of
 * number fields. Both start from createDialog, which inflates the layout and sizes the window.
 * Each then fills the same container with rows built in code, caps the scrollable list with
 * fitDialogHeight, and only then shows the dialog. show() wraps Option values as ChoiceItem rows
 * and turns the tapped row's position back into that option's value. parseDigits turns text such
 * as a field's contents into a number, and dpToPx converts density-independent sizes for every
 * hand-built view.
 */
package com.utils.tracker;

import crypto.WeightedLayoutHelper;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import app.ramadan.listeners.TaraweehToggleListener;

import app.analytics.DialogDismissListener;
import app.analytics.ActionClickListener;
import app.analytics.DialogCloseListener;

import app.settings3.AlertDialogStyler;

/**
 * Stateless: every member is static, and each dialog keeps its state in its own views and
 * listeners.
 */
public final class TrackerChoiceDialog {

    // ── Choice dialog ───────────────────────────────────────────────────

    /** A single row inside the choice list. */
    public static final class ChoiceItem {
        public final String text;
        /** Fill colour of the leading dot. {@code 0} = no dot. */
        public final int dotColor;
        public final int iconRes;
        /** Shown bold with a trailing check mark. */
        public final boolean highlighted;

        /**
         * Arguments come colour first, then icon, text and highlight, which is not the order the
         * fields are declared in.
         */
        public ChoiceItem(int dotColor, int iconRes, String text, boolean highlighted) {
            this.text = text;
            this.dotColor = dotColor;
            this.iconRes = iconRes;
            this.highlighted = highlighted;
        }
    }

    /** An option of a pick list: its dot colour (0 for none), the value it answers with, its
     *  label and whether it is the current pick. */
    public static final class Option {
        public final int color;
        public final int value;
        public final String label;
        public final boolean selected;

        public Option(int color, int value, String label, boolean selected) {
            this.color = color;
            this.value = value;
            this.label = label;
            this.selected = selected;
        }
    }

    /** A choice dialog of options; the listener receives the picked option's value. */
    public static void show(Activity activity, String title, Option[] options, ChoiceListener listener) {
        // One row per option, in the same order, so a row's position equals its option's index;
        // iconRes is always 0 here.
        ChoiceItem[] items = new ChoiceItem[options.length];
        for (int i = 0; i < options.length; i++) {
            items[i] = new ChoiceItem(options[i].color, 0, options[i].label, options[i].selected);
        }
        // The row position is mapped back through options, so the caller's listener receives
        // Option.value rather than the position; with two options of values 10 and 20, tapping the
        // second row delivers 20.
        showChoiceDialog(activity, title, items, index -> listener.onChoiceSelected(options[index].value));
    }

    /** Called when the user taps a choice row. */
    public interface ChoiceListener {
        /**
         * showChoiceDialog builds each row's click handler from the row position i; show() wraps
         * the caller's listener so it gets the option value instead.
         */
        void onChoiceSelected(int index);
    }

    /** Render a choice dialog whose body is a vertical list of text rows. */
    public static void showChoiceDialog(Activity activity,
                                        String title,
                                        ChoiceItem[] choices,
                                        ChoiceListener listener) {
        // A null, finishing or destroyed activity gets no dialog and the call returns silently,
        // since a window cannot be attached to an activity that is going away.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

        Dialog dialog = createDialog(activity);

        ((TextView) dialog.findViewById(R.id.tvTrackerChoiceTitle)).setText(title);
        TextView tvBody = dialog.findViewById(R.id.tvTrackerChoiceBody);
        LinearLayout llChoices = dialog.findViewById(R.id.llTrackerChoices);

        int greenFill  = 0xFF1B6E3F;   // dark green dot that gets a lighter green ring

        for (int i = 0; i < choices.length; i++) {
            ChoiceItem choice = choices[i];

            // Divider between rows (skip before the first)
            if (i > 0) {
                // A 1-pixel line in translucent white, added only between rows, so n choices get
                // n-1 dividers.
                View divider = new View(activity);
                divider.setBackgroundColor(0x33FFFFFF);
                LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                llChoices.addView(divider, dp);
            }

            // Row container
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // Rows are at least 52dp tall whether or not they carry a dot or a check mark.
            row.setMinimumHeight(dpToPx(activity, 52));
            // Resolves the theme's selectableItemBackground attribute to a resource id, so each
            // row shows the platform touch feedback.
            TypedValue ripple = new TypedValue();
            activity.getTheme().resolveAttribute(
                    android.R.attr.selectableItemBackground, ripple, true);
            row.setBackgroundResource(ripple.resourceId);

            // Leading coloured dot, if any
            if (choice.dotColor != 0) {
                View dot = new View(activity);
                GradientDrawable dotBg = new GradientDrawable();
                dotBg.setShape(GradientDrawable.OVAL);
                dotBg.setColor(choice.dotColor);
                int strokeColor;
                // Only the exact ARGB value in greenFill gets the light green ring; every other
                // non-zero colour gets a translucent white ring, both 1.5dp wide.
                if (choice.dotColor == greenFill) {
                    strokeColor = 0xFF6FD39A;
                } else {
                    strokeColor = 0x66FFFFFF;
                }
                dotBg.setStroke(dpToPx(activity, 1.5f), strokeColor);
                dot.setBackground(dotBg);
                // The dot is a fixed 18dp circle with a 14dp gap before the label.
                LinearLayout.LayoutParams dotP = new LinearLayout.LayoutParams(
                        dpToPx(activity, 18), dpToPx(activity, 18));
                dotP.setMarginEnd(dpToPx(activity, 14));
                row.addView(dot, dotP);
            }

            // Label
            TextView label = new TextView(activity);
            label.setText(choice.text);
            label.setTextColor(Color.WHITE);
            label.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
            // scaling it twice.
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.nd16dp));
            if (choice.highlighted) label.setTypeface(label.getTypeface(), android.graphics.Typeface.BOLD);
            // The arguments ask for zero width and weight 1, so the label takes the space left
            // after the dot and the check mark.
            WeightedLayoutHelper.addWeighted(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f, row, label);

            // Check mark for the highlighted row
            if (choice.highlighted) {
                // Only highlighted rows get this 22dp check mark at the end, in addition to the
                // bold label.
                ImageView check = new ImageView(activity);
                check.setImageResource(R.drawable.ic_my_day_check);
                LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(
                        dpToPx(activity, 22), dpToPx(activity, 22));
                row.addView(check, cp);
            }

            // Each row gets its own handler built with its position i, the dialog and the
            // listener; this position is what show() maps back to an option value.
            row.setOnClickListener(new TaraweehToggleListener(1, dialog, listener, i));
            llChoices.addView(row);
        }

        View btnCancel = dialog.findViewById(R.id.tvTrackerChoiceCancel);
        btnCancel.setOnClickListener(new DialogDismissListener(dialog, 0));

        // The cap must come after all rows are added, because it measures the filled list, and
        // before show().
        fitDialogHeight(activity, dialog);
        dialog.show();
    }

    /**
     * Rounds to the nearest pixel: at density 2.625, 52dp gives (int)(136.5 + 0.5) = 137 px; at
     * density 3, 1.5dp gives 5 px.
     */
    public static int dpToPx(Activity activity, float dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    // ── Dialog scaffold ─────────────────────────────────────────────────

    public static Dialog createDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.TransparentBatteryDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both builders inflate this one layout, so they look up the same title, body, list and
        // button ids.
        dialog.setContentView(R.layout.dialog_tracker_choice);

        AlertDialogStyler.applyThemeToDialog(dialog);

        // The back key and a tap outside both close the dialog without any listener call from this
        // code.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // The window is styled and sized only when it exists; otherwise the dialog keeps the
        // style's defaults.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
            // Width is 88% of the shorter screen side, so it does not change with orientation: on
            // 1080×2340 px, 1080 × 0.88 = 950.4, truncated to 950.
            int dialogWidth = (int) (Math.min(screenWidth, screenHeight) * 0.88);
            dialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        return dialog;
    }

    /** Cap the scrollable list's height to the available screen space. */
    public static void fitDialogHeight(Activity activity, Dialog dialog) {
        // Any failure, such as a missing view or layout params of another type, is swallowed and
        // leaves the list at its natural height.
        try {
            // Prefers the activity's content view height and falls back to the full display height
            // while that view has not been laid out (height 0).
            View content = activity.findViewById(android.R.id.content);
            int availH = 0;
            if (content != null && content.getHeight() > 0) {
                availH = content.getHeight();
            } else {
                int screenH = activity.getResources().getDisplayMetrics().heightPixels;
                availH = screenH;
            }
            // 250dp is held back from the available height; at density 2 on a 1600 px content
            // view, maxContentH = 1600 − 500 = 1100 px.
            int reserveH = dpToPx(activity, 250);
            int maxContentH = availH - reserveH;

            View scrollV = dialog.findViewById(R.id.svTrackerChoice);
            // Measures with a width of at most 300dp and unbounded height, to get the list's full
            // natural height.
            int wSpec = View.MeasureSpec.makeMeasureSpec(
                    dpToPx(activity, 300), View.MeasureSpec.AT_MOST);
            scrollV.measure(wSpec, View.MeasureSpec.UNSPECIFIED);

            // The cap applies only when it is above 120dp and the list is taller than it: a 1400
            // px list under an 1100 px cap becomes 1100, while on very short screens the list
            // keeps its full height.
            if (maxContentH > dpToPx(activity, 120)
                    && scrollV.getMeasuredHeight() > maxContentH) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)
                        scrollV.getLayoutParams();
                lp.height = maxContentH;
                scrollV.setLayoutParams(lp);
            }
        } catch (Exception ignored) {}
    }

    // ── Input dialog (number entry) ──────────────────────────────────────

    /** Callback with the typed values, one per input field. */
    public interface InputListener {
        void onValuesEntered(int[] values);
    }

    /** Render a dialog with number input fields next to labels. */
    public static void showInputDialog(Activity activity,
                                        String title,
                                        String hint,
                                        String[] fieldLabels,
                                        int[] defaultValues,
                                        InputListener listener) {
        if (activity.isFinishing() || activity.isDestroyed()) return;

        Dialog dialog = createDialog(activity);

        ((TextView) dialog.findViewById(R.id.tvTrackerChoiceTitle)).setText(title);
        TextView tvBody = dialog.findViewById(R.id.tvTrackerChoiceBody);
        // Body text is set and shown only when a hint is given; otherwise the body keeps the
        // layout's default visibility.
        if (hint != null) {
            tvBody.setText(hint);
            tvBody.setVisibility(View.VISIBLE);
        }

        LinearLayout llChoices = dialog.findViewById(R.id.llTrackerChoices);

        // Filled in the same order as fieldLabels and handed to the OK handler, so inputs[i]
        // belongs to fieldLabels[i].
        EditText[] inputs = new EditText[fieldLabels.length];

        // defaultValues needs at least as many entries as fieldLabels, or this loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fieldLabels.length; i++) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinimumHeight(dpToPx(activity, 52));

            TextView label = new TextView(activity);
            label.setText(fieldLabels[i]);
            label.setTextColor(Color.WHITE);
            label.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.nd16dp));
            LinearLayout.LayoutParams lpLabel = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            row.addView(label, lpLabel);

            EditText et = new EditText(activity);
            // Number input class, so the soft keyboard offers digits.
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
            et.setSingleLine(true);
            et.setTextColor(Color.WHITE);
            et.setHintTextColor(0x66FFFFFF);
            et.setHint("0");
            et.setGravity(Gravity.CENTER);
            // Limits a field to six characters, which keeps entries within the six digits
            // parseDigits accepts.
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            // A zero or negative default leaves the field empty, so the grey hint "0" shows
            // instead.
            if (defaultValues[i] > 0) {
                et.setText(String.valueOf(defaultValues[i]));
            }
            LinearLayout.LayoutParams lpEt = new LinearLayout.LayoutParams(
                    dpToPx(activity, 96), ViewGroup.LayoutParams.WRAP_CONTENT);
            row.addView(et, lpEt);

            inputs[i] = et;
            llChoices.addView(row);
        }

        // Only this dialog turns the OK button on; the choice dialog leaves it as the layout
        // declares it.
        View btnOk = dialog.findViewById(R.id.btnTrackerChoiceOk);
        btnOk.setVisibility(View.VISIBLE);
        btnOk.setOnClickListener(new ActionClickListener(0, dialog, inputs, listener));

        View btnCancel = dialog.findViewById(R.id.tvTrackerChoiceCancel);
        btnCancel.setOnClickListener(new DialogCloseListener(dialog, 0));

        fitDialogHeight(activity, dialog);
        dialog.show();
    }

    /** Collect the decimal digits of any script; 0 when there are none or more than six. */
    public static int parseDigits(String s) {
        // Null gives 0, the same as text with no digits.
        if (s == null) return 0;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            // Character.digit with radix 10 accepts decimal digits of any Unicode script and
            // returns -1 for everything else, so "12a3" yields 123 and any separators are dropped.
            int d = Character.digit(s.charAt(i), 10);
            if (d >= 0) sb.append(d);
        }
        // No digits, or more than six, give 0, which keeps Integer.parseInt within int range:
        // "1234567" gives 0 and "007" gives 7.
        if (sb.length() == 0 || sb.length() > 6) return 0;
        return Integer.parseInt(sb.toString());
    }
}
