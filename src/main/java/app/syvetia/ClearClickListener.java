/*
 * Resets the dua request form on click: both text fields are emptied and the name field is asked
 * to take focus. The post panel is hidden but keeps its layout space, and the soft keyboard is
 * dismissed from whichever field holds focus.
 */
package app.syvetia;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.Melletix.DuaRequestActivity;

public final class ClearClickListener implements View.OnClickListener {

    public final DuaRequestActivity activity;

    public ClearClickListener(DuaRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.etDescription.setText("");
        activity.etName.setText("");
        activity.etName.requestFocus();
        activity.layoutPostDua.setVisibility(View.INVISIBLE);
        // Runs when the focus request above succeeded; the description check below covers focus
        // that stayed on that field.
        if (activity.etName.hasFocus()) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.etName.getWindowToken(), 0);
        }
        if (activity.etDescription.hasFocus()) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.etDescription.getWindowToken(), 0);
        }
    }
}
