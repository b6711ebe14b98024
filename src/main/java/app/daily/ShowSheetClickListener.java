/*
 * Swaps the current sheet for the card-art picker for one content kind. The picker shows a title
 * naming the kind, a grid filled by DailyArtGridBuilder, and a done button. The caller's runnable
 * is attached to the new sheet, so it runs only when the picker closes.
 */
package app.daily;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.quran.ui.DismissAction;
import com.SydaTro.IslamicCalFree.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Dismisses the current sheet and shows the card-art picker sheet; the given
 * runnable runs when the picker is dismissed. */
public final class ShowSheetClickListener implements android.view.View.OnClickListener {
    public final Activity activity;
    public final BottomSheetDialog sheet;
    public final int kind;
    public final Runnable onDismiss;

    public ShowSheetClickListener(BottomSheetDialog sheet, Activity activity, int kind, Runnable callback) {
        this.sheet = sheet;
        this.activity = activity;
        this.kind = kind;
        this.onDismiss = callback;
    }

    @Override
    public final void onClick(android.view.View view) {
        // The old listener is cleared before dismissing, so its handler does not fire for this
        // programmatic dismissal.
        sheet.setOnDismissListener(null);
        sheet.dismiss();
        Activity activity = this.activity;
        ThemeColors.applyTheme(activity);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        android.widget.LinearLayout pickerLayout = DailyViews.createSheetLayout(activity);
        // Kind 2 selects the hadith title, kind 3 the quote title, and any other value the verse
        // title.
        int titleResId = kind == 2 ? R.string.my_day_short_hadith :
                kind == 3 ? R.string.home_today_quote : R.string.my_day_short_verse;
        android.widget.TextView title = DailyViews.createTextView(activity,
                activity.getString(R.string.daily_card_art), 18F, ThemeColors.textPrimary, true);
        title.setPadding(0, DailyViews.dpToPx(4F, activity), 0, DailyViews.dpToPx(6F, activity));
        // This replaces the text passed at creation with "card art — kind", for example the art
        // label followed by the quote title when kind is 3.
        title.setText(activity.getString(R.string.daily_card_art) + " — " + activity.getString(titleResId));
        pickerLayout.addView(title);
        android.widget.LinearLayout grid = new android.widget.LinearLayout(activity);
        grid.setOrientation(android.widget.LinearLayout.VERTICAL);
        pickerLayout.addView(grid);
        // The builder cannot be given a reference to itself while it is being constructed, so it
        // receives a one-slot array that is filled right after construction and before the first
        // run().
        final Runnable[] selfRef = new Runnable[1];
        Runnable gridRunnable = new DailyArtGridBuilder(grid, activity, kind, selfRef);
        selfRef[0] = gridRunnable;
        gridRunnable.run();
        pickerLayout.addView(DailyViews.createDoneButton(activity, new DismissAction(bottomSheetDialog, 9)));
        // onDismiss may be null, since RunOnDismiss checks for null before running it.
        bottomSheetDialog.setOnDismissListener(new RunOnDismiss(onDismiss));
        DailyViews.showSheet(bottomSheetDialog, pickerLayout);
    }
}
