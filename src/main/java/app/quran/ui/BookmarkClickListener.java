/*
 * Click handler that saves the tapped row's position as the selected speed index in the sheet's
 * activity preferences, then has the sheet rebind its speed list so the new selection shows.
 */
package app.quran.ui;

import android.view.View;

import com.Garvalix.QuranOptionsSheet;

public final class BookmarkClickListener implements android.view.View.OnClickListener {
    public final QuranOptionsSheet owner;
    public final int position;

    public BookmarkClickListener(QuranOptionsSheet owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SpeedPrefs.setSpeedIndex(this.owner.activity, this.position);
        this.owner.bindSpeeds();
    }
}
