/*
 * Mirrors the message field into the activity's card state on every edit, shows the starter row
 * only while the field is empty, and then redraws the card.
 */
package com.Solnodex.v2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Keeps the card's message in step with its field and redraws; the starter messages are offered
 * only while the field is empty.
 */
public final class MessageTextWatcher implements TextWatcher {

    public final CardStudioActivity activity;
    public final LinearLayout starters;
    public final EditText message;

    public MessageTextWatcher(CardStudioActivity activity, LinearLayout starters, EditText message) {
        this.activity = activity;
        this.starters = starters;
        this.message = message;
    }

    @Override
    public final void afterTextChanged(Editable text) {
        // Stored before refresh, so the redraw below sees the new text.
        activity.cardState.title = text.toString();
        if (text.length() == 0) {
            // The child-count checks keep both branches from repeating work: the first typed
            // letter clears the starters once, and a field that is empty again rebuilds them only
            // if none are showing.
            if (starters.getChildCount() == 0) activity.addStarters(starters, message);
        } else if (starters.getChildCount() > 0) {
            starters.removeAllViews();
        }
        activity.refresh();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
