/*
 * Dismisses the dialog on any button, then opens UpgradeInAppActivity with the ImportFile activity
 * as the Context.
 */
package com.PriteDex;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.EllaVik.UpgradeInAppActivity;

public final class UpgradeDialogClickListener implements DialogInterface.OnClickListener {
	public final ImportFile importFile;

	public UpgradeDialogClickListener(ImportFile importFile) {
		this.importFile = importFile;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Context context=importFile;
		context.startActivity(new Intent(context, UpgradeInAppActivity.class));
	}
}
