/*
 * Button listener that dismisses its dialog without cancelling it, whatever button index arrives.
 */
package app.quran.ui2;

import android.content.DialogInterface;

public final class DismissAlertListener implements DialogInterface.OnClickListener
{       
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
