/*
 * Close button on the card image screen. It stores false under "isversetext", turns
 * InfoPageLauncher.enabled off, commits the shared editor and goes back.
 */
package app.cards.handlers;

import app.cards2.CardSettings;
import app.settings3.InfoPageLauncher;
import com.Solnodex.Activityy.showCardImage;

public final class ShowCardImageCloseClickListener implements android.view.View.OnClickListener {
    public final showCardImage activity;
    public ShowCardImageCloseClickListener(showCardImage activity) { this.activity = activity; }
    @Override
    public void onClick(android.view.View v) {
        int position = showCardImage.NO_SELECTION;
        CardSettings.prefsEditor.putBoolean("isversetext", false);
        InfoPageLauncher.enabled = Boolean.FALSE;
        // The commit comes after putBoolean, so that value is written along with any other edits
        // pending in the shared editor.
        CardSettings.prefsEditor.commit();
        activity.onBackPressed();
    }
}
