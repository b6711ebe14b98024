/*
 * Dialog button listener whose click does nothing at all; it touches no state and has no fields.
 */
package com.Mirefen;

import android.content.DialogInterface;

public final class MirefenCalculationNoOpListener implements DialogInterface.OnClickListener 
{
	@Override
	public final void onClick(final DialogInterface dialog, final int which) 
	{
		// Do nothing
	}
}
