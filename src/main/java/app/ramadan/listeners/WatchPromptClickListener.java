/*
 * Handles a tap on one option of a choice list. selection and callbacks are arrays shared with the
 * caller, so writing selection[0] makes the choice visible to every holder of that array. For a
 * positive position while RamadanDialogs.isShareBackgroundEnabled is false, the commit is
 * deferred: an ItemDetailClickListener carrying the same arrays and position is handed to the
 * dialog's main button. Cancelling the dialog leaves the previous selection in place.
 */
package app.ramadan.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.PriteDex.DialogDismissListener2;

import com.SydaTro.IslamicCalFree.R;
import com.Obritra.RamadanDialogs;

// Picking a positive value without access shows the watch prompt dialog,
// whose main button continues through DialogActionListener and whose
// "not now" button just dismisses it. Otherwise the value is stored and
// the first callback runs.
public final class WatchPromptClickListener implements View.OnClickListener {

    /**
     * The option's value; 0 or a negative value never brings up the prompt.
     */
    public final int position;
    public final Activity activity;
    public final int[] selection;
    public final Runnable[] callbacks;

    public WatchPromptClickListener(int position, Activity activity, int[] selection, Runnable[] callbacks) {
        this.position = position;
        this.activity = activity;
        this.selection = selection;
        this.callbacks = callbacks;
    }

    @Override
    public final void onClick(View v) {
        int position = this.position;
        int[] selection = this.selection;
        Runnable[] callbacks = this.callbacks;
        // Example: position 2 with the check false builds the dialog and returns without touching
        // selection, while position 0 goes straight to the commit below.
        if (position > 0 && !RamadanDialogs.isShareBackgroundEnabled(this.activity)) {
            Activity activity = this.activity;
            // Captures selection, position and callbacks so the choice can be committed after the
            // prompt.
            ItemDetailClickListener onDismiss = new ItemDetailClickListener(selection, position, 0, callbacks);
            Dialog dialog = new Dialog(activity, R.style.TransparentBatteryDialog);
            // Feature 1 is Window.FEATURE_NO_TITLE, which removes the default title bar.
            dialog.requestWindowFeature(1);
            // Back press and outside taps close the dialog without committing, so selection[0]
            // keeps its old value.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            LinearLayout root = RamadanDialogs.createVerticalLayout(activity);
            root.addView(RamadanDialogs.createIconBadge(activity, R.drawable.rm_ic_image));
            root.addView(RamadanDialogs.createTitleText(activity, activity.getString(R.string.rm_watch_title)));
            root.addView(RamadanDialogs.createBodyText(activity, activity.getString(R.string.rm_watch_body, RamadanDialogs.formatShareDuration(activity))));
            View primary = RamadanDialogs.createFilledButton(activity, activity.getString(R.string.rm_watch_btn));
            // The 50dp height is converted to pixels.
            LinearLayout.LayoutParams primaryLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RamadanDialogs.dpToPx(50.0f, activity));
            // dpToPx converts to pixels for the current display, so the 28dp gap and the button
            // heights scale with screen density.
            primaryLp.topMargin = RamadanDialogs.dpToPx(28.0f, activity);
            root.addView(primary, primaryLp);
            TextView secondary = new TextView(activity);
            secondary.setText(activity.getString(R.string.rm_not_now));
            secondary.setTextColor(Color.WHITE);
            secondary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            secondary.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            secondary.setGravity(Gravity.CENTER);
            secondary.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            TypedValue tv = new TypedValue();
            // Resolves the theme's selectableItemBackground so the text-only button shows the
            // standard touch feedback.
            activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, tv, true);
            secondary.setBackgroundResource(tv.resourceId);
            LinearLayout.LayoutParams secondaryLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RamadanDialogs.dpToPx(44.0f, activity));
            secondaryLp.topMargin = RamadanDialogs.dpToPx(12.0f, activity);
            root.addView(secondary, secondaryLp);
            // The not-now button gets id 1 and only closes the dialog; the main button gets
            // DialogActionListener id 0 with the deferred commit.
            secondary.setOnClickListener(new DialogDismissListener2(dialog, 1));
            primary.setOnClickListener(new DialogActionListener(0, dialog, activity, onDismiss));
            RamadanDialogs.showCenteredDialog(activity, dialog, root);
            return;
        }
        // The array is written before the callback so that callbacks[0] reads the new value.
        selection[0] = position;
        callbacks[0].run();
    }
}
