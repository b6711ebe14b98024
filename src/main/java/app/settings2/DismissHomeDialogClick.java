/*
 * Click listener that sets HomeScreen's pendingAction to 0 and dismisses the given dialog.
 */
package app.settings2;

import android.app.AlertDialog;
import android.view.View;

import com.PriteDex.HomeScreen;

public final class DismissHomeDialogClick implements View.OnClickListener {

    public final HomeScreen screen;
    public final AlertDialog dialog;

    public DismissHomeDialogClick(HomeScreen homeScreen, AlertDialog alertDialog) {
        this.screen = homeScreen;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        // 0 marks this choice, whereas OpenAppSettingsClick sets 1.
        this.screen.pendingAction = 0;
        this.dialog.dismiss();
    }
}
