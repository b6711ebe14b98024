/*
 * Positive-button handler for the custom-count dialog. It parses the typed number as the counter's
 * increment target, stores it in LansalorPrefs under "selectCounter" and in the static
 * selectCounter field, redraws the labels, then dismisses the dialog.
 */
package app.lansalor.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

import com.Lansalor.Activityy.LansalorCounter;

import app.settings3.LansalorPrefs;

public final class AddCounterListener implements DialogInterface.OnClickListener {

    public final LansalorCounter counter;
    public final EditText input;

    public AddCounterListener(LansalorCounter counter, EditText editText) {
        this.counter = counter;
        this.input = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditText editText = this.input;
        // Empty input closes the dialog and leaves the current target and the stored preference
        // unchanged.
        if (editText.getText().toString().equals("")) {
            dialog.dismiss();
            return;
        }
        LansalorCounter counter = this.counter;
        // Every ".000" is removed before parsing, so "33.000" becomes 33; other text that isn't an
        // integer, such as "33.5", makes parseInt throw and sets the target to 0.
        if (editText.getText().toString().contains(".000")) {
            try {
                counter.noofIncrement = Integer.parseInt(editText.getText().toString().replace(".000", "").trim());
            } catch (Exception e) {
                counter.noofIncrement = 0;
            }
        } else {
            try {
                counter.noofIncrement = Integer.parseInt(editText.getText().toString().trim());
            } catch (Exception e) {
                counter.noofIncrement = 0;
            }
        }
        LansalorPrefs.setString("selectCounter", counter.noofIncrement + "");
        LansalorPrefs.selectCounter = counter.noofIncrement;
        counter.setLables(counter.eventCount, counter.mode, counter.noofIncrement);
        dialog.dismiss();
    }
}
