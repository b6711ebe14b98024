package app.cards3;

import android.widget.EditText;

import com.Solnodex.v2.CardStudioActivity;

/** Puts the picked starter message into the message field, with the cursor at its end. */
public final class StarterCallback implements CardStudioActivity.IndexCallback {

    public final EditText message;
    public final CharSequence[] options;

    public StarterCallback(EditText message, CharSequence[] options) {
        this.message = message;
        this.options = options;
    }

    @Override
    public final void onSelected(int index) {
        message.setText(options[index]);
        message.setSelection(message.length());
    }
}
