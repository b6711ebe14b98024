/*
 * Dialog button handler that starts UpgradeInAppActivity from the activity held by the given
 * ResourceImageAdapter and then dismisses the dialog. That activity is read only when the button
 * is clicked.
 */
package app.adapters;

import android.content.DialogInterface;
import android.content.Intent;

import com.EllaVik.UpgradeInAppActivity;

public final class ResourceUpgradeListener implements DialogInterface.OnClickListener {
    public final ResourceImageAdapter adapter;
    public ResourceUpgradeListener(ResourceImageAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent i4=new Intent(adapter.activity,UpgradeInAppActivity.class);
        adapter.activity.startActivity(i4);
        dialog.dismiss();
    }
}
