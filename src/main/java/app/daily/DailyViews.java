/*
 * Static view builders for the daily card settings sheet, plus the sheet itself. showSettingsSheet
 * first fills the static ThemeColors and AppSettings fields, because every builder and row reads
 * them. It then adds a title, a notification row, a time label, a text-size bar and a card-art
 * row, each with its own listener object, and finishes with a Done button. The whole column is
 * wrapped in a scroll view and shown.
 */
package app.daily;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Calendar;

import app.settings3.AppSettings;

/**
 * Views of the daily card settings sheet: notification on/off and time, text size and card art
 * for one kind (1 verse, 2 hadith, 3 quote).
 */
public final class DailyViews {

    /** Smallest and largest text scale of the daily cards. */
    public static final float[] TEXT_SCALE_RANGE = {0.85f, 1.3f};

    /**
     * Holds only static helpers and cannot be instantiated.
     */
    private DailyViews() {
    }

    public static int dpToPx(float dp, Context context) {
        // Rounds to the nearest pixel; for example, 18 dp at density 2.75 gives 49.5, which rounds
        // to 50.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static TextView createTextView(Context context, CharSequence text, float sizeSp, int color, boolean bold) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setTypeface(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }

    public static CompoundButton createToggleSwitch(Context context, boolean checked) {
        Switch toggle = new Switch(context);
        toggle.setChecked(checked);
        return toggle;
    }

    public static LinearLayout createSheetLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(dpToPx(20, context), dpToPx(16, context), dpToPx(20, context), dpToPx(16, context));
        GradientDrawable bg = new GradientDrawable();
        // Reads ThemeColors, so applyTheme must have run before this or the color is whatever the
        // field held last.
        bg.setColor(ThemeColors.surfaceBackground);
        float r = dpToPx(18, context);
        // The array holds x/y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners, so only the top corners are rounded, as suits a sheet that rises
        // from the bottom.
        bg.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        layout.setBackground(bg);
        return layout;
    }

    public static TextView createDoneButton(Context context, Runnable action) {
        TextView done = createTextView(context, context.getString(R.string.done), 16f, 0xFFFFFFFF, true);
        done.setGravity(Gravity.CENTER);
        done.setMinHeight(dpToPx(48, context));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(ThemeColors.accent);
        // A 100 dp radius exceeds half of the 48 dp minimum height, which turns the button into a
        // pill shape.
        bg.setCornerRadius(dpToPx(100, context));
        done.setBackground(bg);
        done.setOnClickListener(v -> action.run());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dpToPx(16, context);
        done.setLayoutParams(lp);
        return done;
    }

    public static void showSheet(BottomSheetDialog sheet, View content) {
        ScrollView scroll = new ScrollView(content.getContext());
        // The scroll wrapper lets the sheet scroll on short screens instead of cutting off its
        // lower rows.
        scroll.addView(content);
        sheet.setContentView(scroll);
        sheet.show();
    }

    /** The time in the device's 12 or 24 hour format. */
    public static String formatTime(Context context, int hour, int minute) {
        // The calendar starts at the current date and time and only its hour and minute are
        // replaced; the time format ignores the date parts.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        return DateFormat.getTimeFormat(context).format(cal.getTime());
    }

    /** The saved notification hour and minute of a kind. */
    public static int[] getTodayValues(int mode) {
        // Any mode other than 1 or 2 falls through to the quote time.
        if (mode == 1) return new int[]{AppSettings.quranVerseTimeHour, AppSettings.quranVerseTimeMinute};
        if (mode == 2) return new int[]{AppSettings.hadithTimeHour, AppSettings.hadithTimeMinute};
        return new int[]{AppSettings.quoteTimeHour, AppSettings.quoteTimeMinute};
    }

    private static boolean notifies(int mode) {
        // Same fallback as getTodayValues: any mode other than 1 or 2 reads the quote setting.
        if (mode == 1) return AppSettings.quranVerseNeedNotify;
        if (mode == 2) return AppSettings.hadithNeedNotify;
        return AppSettings.quoteNeedNotify;
    }

    /** The settings sheet of a kind; onDismiss (may be null) runs when it closes. */
    public static void showSettingsSheet(int kind, Activity activity, Runnable onDismiss) {
        // Order matters: theme colors and stored settings are loaded before any view below reads
        // them.
        ThemeColors.applyTheme(activity);
        AppSettings.getInstance(activity);
        AppSettings.loadSettings();
        BottomSheetDialog sheet = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        LinearLayout layout = createSheetLayout(activity);

        // Kind 1, and any kind other than 2 or 3, gets the verse title.
        int titleResId = kind == 2 ? R.string.daily_title_hadith
                : kind == 3 ? R.string.daily_title_quote : R.string.daily_title_verse;
        layout.addView(createTextView(activity, activity.getString(titleResId), 18f, ThemeColors.textPrimary, true));

        LinearLayout notifyRow = new LinearLayout(activity);
        notifyRow.setGravity(Gravity.CENTER_VERTICAL);
        notifyRow.setPadding(0, dpToPx(12, activity), 0, dpToPx(4, activity));
        notifyRow.addView(createTextView(activity, activity.getString(R.string.notification), 16f, ThemeColors.textPrimary, false),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        // The switch starts from the stored setting; NotifyToggleListener handles changes for this
        // kind.
        CompoundButton notifySwitch = createToggleSwitch(activity, notifies(kind));
        notifySwitch.setOnCheckedChangeListener(new NotifyToggleListener(activity, kind));
        notifyRow.addView(notifySwitch);
        layout.addView(notifyRow);

        int[] time = getTodayValues(kind);
        TextView timeLabel = createTextView(activity, formatTime(activity, time[0], time[1]), 15f, ThemeColors.accent, true);
        timeLabel.setPadding(0, dpToPx(8, activity), 0, dpToPx(8, activity));
        timeLabel.setOnClickListener(new TimePickerClickListener(kind, activity, timeLabel));
        layout.addView(timeLabel);

        layout.addView(createTextView(activity, activity.getString(R.string.set_text_size), 16f, ThemeColors.textPrimary, false));
        SeekBar size = new SeekBar(activity);
        // Progress runs from 0 to 100 across TEXT_SCALE_RANGE; TextScaleListener receives the
        // changes.
        size.setMax(100);
        float scale = activity.getApplicationContext().getSharedPreferences("daily_v2", Context.MODE_PRIVATE).getFloat("daily_text_scale", 1f);
        float[] range = TEXT_SCALE_RANGE;
        // Example: the default scale 1.0 gives (1.0 - 0.85) * 100 / 0.45 = 33.3, which rounds to
        // progress 33, while 0.85 maps to 0 and 1.3 to 100.
        size.setProgress(Math.round((scale - range[0]) * 100f / (range[1] - range[0])));
        size.setOnSeekBarChangeListener(new TextScaleListener(activity));
        layout.addView(size);

        TextView art = createTextView(activity, activity.getString(R.string.daily_card_art), 16f, ThemeColors.textPrimary, false);
        art.setPadding(0, dpToPx(12, activity), 0, dpToPx(12, activity));
        // The art row's listener receives this sheet and onDismiss, so it can act on the open
        // sheet and pass the callback on.
        art.setOnClickListener(new ShowSheetClickListener(sheet, activity, kind, onDismiss));
        layout.addView(art);

        // Done only dismisses the sheet; the dismiss listener set below runs onDismiss, so closing
        // by Done, swipe or back all end the same way.
        layout.addView(createDoneButton(activity, sheet::dismiss));
        sheet.setOnDismissListener(new RunOnDismiss(onDismiss));
        showSheet(sheet, layout);
    }
}
