/*
 * Unlock-button handler for CardImageAdapter's lock dialog: it starts UpgradeInAppActivity from
 * the adapter's activity and then dismisses the dialog, so the adapter's activity must be set
 * before the click.
 */
package app.adapters;

import android.content.DialogInterface;
import android.content.Intent;

import com.EllaVik.UpgradeInAppActivity;

public final class UnlockClickListener implements DialogInterface.OnClickListener {
    public final CardImageAdapter adapter;
    public UnlockClickListener(CardImageAdapter adapter) { this.adapter = adapter; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(adapter.activity, UpgradeInAppActivity.class);
        adapter.activity.startActivity(intent);
        dialog.dismiss();
    }
}
