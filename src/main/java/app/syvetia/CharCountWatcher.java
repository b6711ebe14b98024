/*
 * Keeps the counter beside the description field current by rewriting it as the field's length
 * over 200 after every edit; the other two callbacks do nothing.
 */
package app.syvetia;

import android.text.Editable;
import android.text.TextWatcher;

import com.Melletix.DuaRequestActivity;

public final class CharCountWatcher implements TextWatcher {

    public final DuaRequestActivity activity;

    public CharCountWatcher(DuaRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts etDescription directly rather than s, so 57 typed characters show "57/200".
        activity.tvCount.setText(activity.etDescription.getText().length() + "/200");
    }
}
