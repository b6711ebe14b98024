/*
 * Sends the user from the viewthemes screen to UpgradeInAppActivity when a dialog button is
 * pressed. The activity is started first, then the dialog is cancelled, and viewthemes itself is
 * not finished.
 */
package app.settings2;

import android.content.DialogInterface;
import android.content.Intent;

import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.viewthemes;

public final class UnlockDialogListener implements DialogInterface.OnClickListener {
    public final viewthemes themes;

    public UnlockDialogListener(viewthemes themes) {
        this.themes = themes;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        themes.startActivity(new Intent(themes.getApplicationContext(), UpgradeInAppActivity.class));
        dialog.cancel();
    }
}
