/*
 * Launches UpgradeInAppActivity from the adapter's activity when the dialog's button is pressed,
 * then cancels the dialog.
 */
package app.settings;

import android.content.DialogInterface;
import android.content.Intent;

import com.EllaVik.UpgradeInAppActivity;
import com.utils.ArabicTextUtils;

public final class OpenUpgradeListener implements DialogInterface.OnClickListener {
    public final ArabicTextUtils adapter;

    public OpenUpgradeListener(ArabicTextUtils bookPageAdapter) {
        this.adapter = bookPageAdapter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ArabicTextUtils bookPageAdapter = this.adapter;
        // The Intent is built on the application context but started from the activity, so the new
        // screen opens in that activity's task.
        bookPageAdapter.activity.startActivity(new Intent(bookPageAdapter.activity.getApplicationContext(), UpgradeInAppActivity.class));
        dialogInterface.cancel();
    }
}
