/*
 * Dialog button listener that simply closes whichever dialog it is attached to.
 */
package app.dua3;

import android.content.DialogInterface;

public final class DismissClickListener
        implements DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialog, int i)
    {
        dialog.dismiss();
    }

    public DismissClickListener()
    {
    }
}
