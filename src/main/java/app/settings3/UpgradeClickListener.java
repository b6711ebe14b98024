/*
 * Dialog button handler that opens the in-app upgrade screen from the player's book view, building
 * the intent with the application context, then cancels the dialog.
 */
package app.settings3;

import android.content.DialogInterface;
import android.content.Intent;

import com.EllaVik.UpgradeInAppActivity;

public final class UpgradeClickListener implements DialogInterface.OnClickListener {
    public UpgradeClickListener(AudioPlayer tp) {
        this.t = tp;
    }
    public final AudioPlayer t;
    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent i = new Intent(t.bookView.getApplicationContext(),UpgradeInAppActivity.class);

        t.bookView.startActivity(i);
        dialog.cancel();
    }

}
