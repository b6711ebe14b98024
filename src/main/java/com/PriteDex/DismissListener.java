/*
 * A dialog button listener whose only effect is closing the dialog it belongs to.
 */
package com.PriteDex;

import android.content.DialogInterface;

public final class DismissListener
    implements android.content.DialogInterface.OnClickListener
{

    public DismissListener()
    {
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton)
    {
        dialog.dismiss();
    }
}
