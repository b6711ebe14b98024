/*
 * Save button handler: commits the pending edits in CardSettings' shared preferences editor, then
 * leaves the editor screen through onBackPressed. The commit comes first, so the edits are stored
 * before the activity goes back.
 */
package app.cards.handlers;

import app.cards2.CardSettings;
import com.Solnodex.Activityy.CardEditActivity;

public final class CardEditSaveClickListener implements android.view.View.OnClickListener {
    public final CardEditActivity activity;
    public CardEditSaveClickListener(CardEditActivity activity) { this.activity = activity; }
    @Override
    public void onClick(android.view.View v) {
        CardSettings.prefsEditor.commit();
        activity.onBackPressed();
    }
}
