/*
 * Close button of the showCardImage screen. It clears the "isversetext" preference and the
 * IntentLauncher.isShowinfo flag, commits, then finishes the activity.
 */
package app.cardlisteners;

import android.view.View;

import app.common.AppPrefs;
import app.settings.IntentLauncher;

import com.Solnodex.Activityy.showCardImage;

public final class CloseCardImageListener implements View.OnClickListener {
    public final showCardImage image;

    public CloseCardImageListener(showCardImage image) {
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        AppPrefs.editor.putBoolean("isversetext", false);
        IntentLauncher.isShowinfo = false;
        AppPrefs.editor.commit();
        image.finish();
    }
}
