/*
 * Click listener whose behaviour depends on kind: kind 0 writes value as text into an EditText
 * target, and any other kind passes value to a NamesHomeActivity target's onNameClicked.
 */
package app.names.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.ZalreLia.names.NamesHomeActivity;

public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback target;
    public final int value;

    /**
     * target must match kind, because onClick casts it to EditText for kind 0 and to
     * NamesHomeActivity otherwise; a mismatch throws ClassCastException.
     */
    public ClickAction(KeyEvent.Callback target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        int value = this.value;
        KeyEvent.Callback target = this.target;
        switch (kind) {
            case 0:
                EditText editText = (EditText) target;
                editText.setText(String.valueOf(value));
                // Moves the cursor to the end of the new text, so value 33 leaves it after
                // position 2.
                editText.setSelection(editText.getText().length());
                return;
            default:
                NamesHomeActivity activity = (NamesHomeActivity) target;
                activity.onNameClicked(value);
                return;
        }
    }
}
