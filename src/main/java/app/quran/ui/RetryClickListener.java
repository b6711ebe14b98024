/*
 * On click, shows the QuranOptionsSheet with the value 2 over the owner's player book view,
 * passing a RecreateRunnable built from the same player state.
 */
package app.quran.ui;

import android.view.View;

import com.utils.RecreateRunnable;
import com.Garvalix.QuranOptionsSheet;

public final class RetryClickListener implements View.OnClickListener {
    public final AudioPanelController owner;
    public RetryClickListener(AudioPanelController owner) {
        this.owner = owner;
    }
    @Override public final void onClick(View v) {
        QuranOptionsSheet.show(2, owner.playerState.bookView, new RecreateRunnable(owner.playerState));
    }
}
