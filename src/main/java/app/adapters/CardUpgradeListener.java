/*
 * Dialog button handler that starts UpgradeInAppActivity from the activity held by the given
 * CardImageAdapter and then dismisses the dialog. That activity is read only at click time.
 */
package app.adapters;

import android.content.DialogInterface;
import android.content.Intent;

import com.EllaVik.UpgradeInAppActivity;

public final class CardUpgradeListener implements DialogInterface.OnClickListener {
    public final CardImageAdapter adapter;
    public CardUpgradeListener(CardImageAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent i4=new Intent(adapter.activity,UpgradeInAppActivity.class);
        adapter.activity.startActivity(i4);
        dialog.dismiss();
    }
}
