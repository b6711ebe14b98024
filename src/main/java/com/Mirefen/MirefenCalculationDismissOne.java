/*
 * Dialog button listener whose only action is to dismiss the dialog that was clicked.
 */
package com.Mirefen;

import android.content.DialogInterface;

public final class MirefenCalculationDismissOne implements DialogInterface.OnClickListener 
{
	@Override
	public final void onClick(final DialogInterface dialog, final int which) 
	{
		dialog.dismiss();
	}
}
