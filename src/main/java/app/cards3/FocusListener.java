/*
 * Forwards each focus change to CardStudioActivity.styleField with whether focus was gained or
 * lost; the view is cast to EditText, so the listener belongs only on EditText fields.
 */
package app.cards3;

import android.view.View;
import android.widget.EditText;

import com.Solnodex.v2.CardStudioActivity;

public final class FocusListener implements View.OnFocusChangeListener {
    public final CardStudioActivity activity;

    public FocusListener(CardStudioActivity cardStudioActivity) {
        this.activity = cardStudioActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        CardStudioActivity studioActivity = this.activity;
        int initialTab = CardStudioActivity.INITIAL_TAB;
        studioActivity.styleField((EditText) view, hasFocus);
    }
}
