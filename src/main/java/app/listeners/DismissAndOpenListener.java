/*
 * Closes the given dialog, then opens the journey from the home screen through FeatureRouter on
 * each click.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.PriteDex.HomeScreen;

public final class DismissAndOpenListener implements View.OnClickListener {
    public final Dialog dialog;
    public final HomeScreen screen;

    public DismissAndOpenListener(Dialog dialog, HomeScreen screen) {

        this.dialog = dialog;
        this.screen = screen;
    }


    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        FeatureRouter.openJourney(screen);
    }
}
