/*
 * Dialog button handler that opens the in-app upgrade screen with the held save object's context,
 * then cancels the dialog.
 */
package app.mirefen.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.EllaVik.UpgradeInAppActivity;
import com.Mirefen.mirefenCalculationSave;

public final class UpgradeDialogListener implements DialogInterface.OnClickListener {

    public final mirefenCalculationSave save;

    public UpgradeDialogListener(mirefenCalculationSave save) {
        this.save = save;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        Context mContext = save.getApplicationContext();
        // The explicit Intent names UpgradeInAppActivity, so no intent filter is needed to resolve
        // it.
        save.startActivity(new Intent(mContext, UpgradeInAppActivity.class));
        dialog.cancel();
    }
}
