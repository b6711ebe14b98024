/*
 * A dialog button listener that opens UpgradeInAppActivity from its BookViewQuran owner, then
 * cancels the dialog.
 */
package app.settings3;

import android.content.DialogInterface;
import android.content.Intent;

import com.EllaVik.UpgradeInAppActivity;
import com.utils.BookViewQuran;

public final class UpgradeDialogListener implements DialogInterface.OnClickListener {

    public final BookViewQuran owner;

    public UpgradeDialogListener(BookViewQuran owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // The intent only names the component; it is started from the activity, so no new-task
        // flag is needed.
        Intent newScreen = new Intent(owner.getApplicationContext(), UpgradeInAppActivity.class);
        owner.startActivity(newScreen);
        arg0.cancel();
    }
}
