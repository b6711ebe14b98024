/*
 * Handles a pick from the target-count list. Index 4 builds a second dialog in counter.alertbox
 * with a numeric EditText whose add button goes to AddCounterListener. Any other index parses the
 * item's label as the new increment target, redraws the labels, and saves the target the same way
 * AddCounterListener does.
 */
package app.lansalor.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.text.InputType;

import com.SydaTro.IslamicCalFree.R;
import com.Lansalor.Activityy.LansalorCounter;

import app.settings3.LansalorPrefs;

public final class ItemClickListener implements DialogInterface.OnClickListener {

    public final LansalorCounter counter;
    public final CharSequence[] items;

    public ItemClickListener(LansalorCounter counter, CharSequence[] items) {
        this.counter = counter;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int item) {
        LansalorCounter counter = this.counter;
        if (item == 4) {
            // This entry lets the user type a custom target count
            counter.alertbox = new AlertDialog.Builder(counter);
            EditText editText = new EditText(counter);
            // Signed and decimal input is allowed, so text such as "-5" or "33.000" can reach
            // AddCounterListener, which strips ".000" and falls back to 0 when parsing fails.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            editText.setHint(counter.getResources().getString(R.string.own_count));
            counter.alertbox.setTitle(counter.getResources().getString(R.string.Add_New_Counter));
            counter.alertbox.setView(editText);
            counter.alertbox.setPositiveButton(counter.getResources().getString(R.string.tag_add), new AddCounterListener(counter, editText));
            counter.alertbox.setNegativeButton(counter.getResources().getString(R.string.cancel), new CancelDialogListener());
            counter.alertbox.show();
        } else {
            // Items other than index 4 must be plain integer strings; otherwise parseInt throws a
            // NumberFormatException, which is not caught here.
            counter.noofIncrement = Integer.parseInt(this.items[item].toString());
            counter.setLables(counter.eventCount, counter.mode, counter.noofIncrement);
            LansalorPrefs.setString("selectCounter", counter.noofIncrement + "");
            LansalorPrefs.selectCounter = counter.noofIncrement;
        }
        // The list dialog is cancelled in both branches, while the custom-count dialog opened for
        // index 4 stays on screen.
        dialog.cancel();
    }
}
