/*
 * Validates the add dialog's text fields on click, inserts a new entry through DhikrDao, and on
 * success closes the dialog, shows a short success toast and asks the list builder to refresh. An
 * empty required field gets an error mark and ends the click. A null insert result shows a long
 * failure toast and leaves the dialog open so the input is kept.
 */
package app.lansalor.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import base.BaseActivity;

import com.SydaTro.IslamicCalFree.R;
import com.Lansalor.v2.DhikrDao;
import com.Lansalor.v2.DhikrListBuilder;

public final class AddLansalorClickListener implements View.OnClickListener {
    public final DhikrListBuilder listBuilder;
    public final EditText nameInput;
    public final EditText secondInput;
    public final EditText valueInput;
    public final Dialog dialog;

    public AddLansalorClickListener(DhikrListBuilder listBuilder, EditText nameInput, EditText secondInput, EditText valueInput, Dialog dialog) {
        this.listBuilder = listBuilder;
        this.nameInput = nameInput;
        this.secondInput = secondInput;
        this.valueInput = valueInput;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        DhikrListBuilder dhikrListBuilder = this.listBuilder;
        BaseActivity baseActivity = dhikrListBuilder.activity;
        String word = this.nameInput.getText().toString().trim();
        String translit;
        EditText editText2 = this.secondInput;
        // With no second field, the trimmed name is reused as the second value.
        if (editText2 == null) {
            translit = word;
        } else {
            translit = editText2.getText().toString().trim();
        }
        if (word.isEmpty()) {
            this.nameInput.setError("");
            return;
        }
        // Only reached with a non-empty name. If secondInput is null, translit equals that name
        // and is not empty, so this branch runs only when the field exists.
        if (translit.isEmpty()) {
            editText2.setError("");
            return;
        }
        EditText editText3 = this.valueInput;
        // The value field is not checked, so an empty string is passed on to the insert.
        String defaultValue = editText3.getText().toString().trim();
        if (DhikrDao.insertDhikr(baseActivity, word, translit, defaultValue) == null) {
            Toast.makeText(baseActivity, R.string.lansalor_add_failed, Toast.LENGTH_LONG).show();
            return;
        }
        // Dismiss, toast and refresh run only after a non-null insert result.
        this.dialog.dismiss();
        Toast.makeText(baseActivity, R.string.lansalor_add_success, Toast.LENGTH_SHORT).show();
        dhikrListBuilder.refreshList();
    }
}
