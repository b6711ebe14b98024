/*
 * Keeps the studio's sender name in step with an edit field. After every change, the full text
 * becomes fromName, the preferences are saved and the activity redraws; the before and on-change
 * hooks do nothing.
 */
package app.cards3;

import android.text.Editable;
import android.text.TextWatcher;

import com.Solnodex.v2.CardStudioActivity;

public final class CardTextWatcher implements TextWatcher {
    public final CardStudioActivity activity;

    public CardTextWatcher(CardStudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable text) {
        // This runs after each keystroke, so typing saves and refreshes once per character.
        String name = text.toString();
        CardStudioActivity activity = this.activity;
        activity.fromName = name;
        activity.savePrefs();
        activity.refresh();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
