/*
 * Closes the clicked dialog on any button press, ignoring which button it was.
 */
package com.Melletix;

import android.content.DialogInterface;

public final class DismissListener  implements DialogInterface.OnClickListener {


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
