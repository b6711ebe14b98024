package com.Garvalix;

import android.content.DialogInterface;

public final class Recitations$CancelClickListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Cancel, unlike dismiss, also notifies any cancel listener on the dialog.
        dialog.cancel();
    }
}
