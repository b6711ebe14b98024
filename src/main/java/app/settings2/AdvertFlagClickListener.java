/*
 * Click handler on the MoonPhase screen that stores the value 1 under the "AdvFlag" key through
 * AdManager's shared preferences editor, commits it, and then finishes the screen.
 */
package app.settings2;

import android.view.View;

import com.PriteDex.MoonPhase;
import com.utils.AdManager;

/**
 * Sets the advert flag and closes the screen
 */
public final class AdvertFlagClickListener implements View.OnClickListener {
    public final MoonPhase moonPhase;

    public AdvertFlagClickListener(MoonPhase moonPhase) {
        this.moonPhase = moonPhase;
    }

    @Override
    public void onClick(View v) {
        AdManager.initPrefs(moonPhase);
        AdManager.prefsEditor.putInt("AdvFlag", 1);
        AdManager.prefsEditor.commit();
        moonPhase.finish();
    }
}
