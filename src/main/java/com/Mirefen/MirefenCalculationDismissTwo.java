package com.Mirefen;

import android.content.DialogInterface;

/**
 * Same behaviour as MirefenCalculationDismissOne: closes the clicked dialog.
 */
public final class MirefenCalculationDismissTwo implements DialogInterface.OnClickListener 
{
	@Override
	public final void onClick(final DialogInterface dialog, final int which) 
	{
		dialog.dismiss();
	}
}
